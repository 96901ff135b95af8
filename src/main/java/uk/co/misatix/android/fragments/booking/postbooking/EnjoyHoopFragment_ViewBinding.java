/*
 * Binds the thumb image and the yes and no buttons. Each button click goes through a debounced
 * listener to onYesClick or onNoClick. Both buttons are kept so unbind can detach their listeners,
 * and a second unbind throws.
 */
package uk.co.misatix.android.fragments.booking.postbooking;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class EnjoyHoopFragment_ViewBinding implements Unbinder {
	private EnjoyHoopFragment target;

	private View view2131361970;
	private View view2131361969;

	public EnjoyHoopFragment_ViewBinding(final EnjoyHoopFragment target, View source) {
		this.target = target;

		View view;
		// Fails if the thumb image is missing or is not an ImageView.
		target.thumbIV = Utils.findRequiredViewAsType(source, R.id.imageview_enjoyhoop_thumb, "field 'thumbIV'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.button_enjoyhoop_yes, "method 'onYesClick'");
		view2131361970 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onYesClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.button_enjoyhoop_no, "method 'onNoClick'");
		view2131361969 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onNoClick();
			}
		});
	}

	@Override
	public void unbind() {
		EnjoyHoopFragment target = this.target;
		// Refuses a repeated unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.thumbIV = null;

		// Detaching the listeners stops the buttons keeping the fragment reachable.
		view2131361970.setOnClickListener(null);
		view2131361970 = null;
		view2131361969.setOnClickListener(null);
		view2131361969 = null;
	}
}
