/*
 * Shows one teacher as a card with a name and a photo. setCard sets the text, makes a tap on the
 * whole card report that teacher, and starts a Picasso load. The load uses a placeholder picked by
 * list position for both the loading and error images.
 */
package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.events.listeners.OnTeacherClickListener;
import uk.co.misatix.android.models.organiser.Teacher;
import uk.co.misatix.android.util.Random;

public class TeacherView extends RelativeLayout {
    @BindView(R.id.text_view_name)
    TextView textViewName;
    @BindView(R.id.image_view_teacher)
    ImageView imageViewTeacher;

    public TeacherView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.component_teacher_view, this, true);
        // The only constructor takes no attributes, so setCard is the sole way to fill the card.
        ButterKnife.bind(this);
    }

    public void setCard(Teacher teacher, int viewPosition, OnTeacherClickListener listener) {

        // Each call replaces the earlier click listener, so a reused card always reports the
        // teacher it shows now.
        setOnClickListener(view -> listener.onClick(teacher));
        textViewName.setText(teacher.getName());
        RequestCreator requestCreator = Picasso.with(getContext()).load(teacher.getImageURL());
        // The same position-based image is used while loading and on failure, so a card keeps that
        // image if the URL fails.
        requestCreator.placeholder(Random.getEventPlaceHolder(viewPosition));
        requestCreator.error(Random.getEventPlaceHolder(viewPosition));
        // fit() waits until the ImageView has been measured and scales the image to it, and
        // centerCrop then fills it, trimming any overflow.
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.into(imageViewTeacher);

    }
}
