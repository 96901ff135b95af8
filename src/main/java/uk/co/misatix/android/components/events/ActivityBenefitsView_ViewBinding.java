/*
 * Resolves the twelve benefit views of ActivityBenefitsView by id into its fields and nulls them
 * all again on unbind. It runs when ActivityBenefitsView.setupView calls ButterKnife.bind after
 * inflating the chosen layout, with the view itself as the search root.
 */
package uk.co.misatix.android.components.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ActivityBenefitsView_ViewBinding implements Unbinder {
    private ActivityBenefitsView target;

    public ActivityBenefitsView_ViewBinding(ActivityBenefitsView target) {
        // Using the target as its own source means the lookups search only the layout inflated
        // inside it.
        this(target, target);
    }

    public ActivityBenefitsView_ViewBinding(ActivityBenefitsView target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the found view is not of the given class. A
        // layout lacking any of these twelve ids therefore fails the whole bind, and the quoted
        // field name identifies which one in the error.
        target.imageViewFirstBenefit = Utils.findRequiredViewAsType(source, R.id.image_view_first_benefit, "field 'imageViewFirstBenefit'", ImageView.class);
        target.textViewFirstBenefit = Utils.findRequiredViewAsType(source, R.id.text_view_first_benefit, "field 'textViewFirstBenefit'", TextView.class);
        target.imageViewSecondBenefit = Utils.findRequiredViewAsType(source, R.id.image_view_second_benefit, "field 'imageViewSecondBenefit'", ImageView.class);
        target.textViewSecondBenefit = Utils.findRequiredViewAsType(source, R.id.text_view_second_benefit, "field 'textViewSecondBenefit'", TextView.class);
        target.imageViewThirdBenefit = Utils.findRequiredViewAsType(source, R.id.image_view_third_benefit, "field 'imageViewThirdBenefit'", ImageView.class);
        target.textViewThirdBenefit = Utils.findRequiredViewAsType(source, R.id.text_view_third_benefit, "field 'textViewThirdBenefit'", TextView.class);
        target.imageViewFourthBenefit = Utils.findRequiredViewAsType(source, R.id.image_view_fourth_benefit, "field 'imageViewFourthBenefit'", ImageView.class);
        target.textViewFourthBenefit = Utils.findRequiredViewAsType(source, R.id.text_view_fourth_benefit, "field 'textViewFourthBenefit'", TextView.class);
        // The container lookups come after the image and text lookups. The order has no effect on
        // the result, since every field is set independently.
        target.layoutFirstContainer = Utils.findRequiredViewAsType(source, R.id.layout_first_container, "field 'layoutFirstContainer'", RelativeLayout.class);
        target.layoutSecondContainer = Utils.findRequiredViewAsType(source, R.id.layout_second_container, "field 'layoutSecondContainer'", RelativeLayout.class);
        target.layoutThirdContainer = Utils.findRequiredViewAsType(source, R.id.layout_third_container, "field 'layoutThirdContainer'", RelativeLayout.class);
        target.layoutFourthContainer = Utils.findRequiredViewAsType(source, R.id.layout_fourth_container, "field 'layoutFourthContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ActivityBenefitsView target = this.target;
        // A second unbind throws, because the first cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the references to the child views, so the view must not use
        // them after unbinding.
        target.imageViewFirstBenefit = null;
        target.textViewFirstBenefit = null;
        target.imageViewSecondBenefit = null;
        target.textViewSecondBenefit = null;
        target.imageViewThirdBenefit = null;
        target.textViewThirdBenefit = null;
        target.imageViewFourthBenefit = null;
        target.textViewFourthBenefit = null;
        target.layoutFirstContainer = null;
        target.layoutSecondContainer = null;
        target.layoutThirdContainer = null;
        target.layoutFourthContainer = null;
    }
}
