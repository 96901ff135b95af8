/*
 * Plays a one-off confetti burst over a view. Four coloured circle bitmaps are built, a generator
 * picks one at random for each piece, and a ConfettiManager emits the pieces from a line along the
 * view's top edge into that view.
 */
package uk.co.misatix.android.util;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.Utils;

import java.util.Arrays;
import java.util.List;

import uk.co.misatix.android.R;

public class Confetti {

    public static void startConfetti(Context activity, View view) {
        // Each circle gets 20 as its size and a colour from the app's colour resources; the list
        // is fixed at four entries.
        final List<Bitmap> confettiBitmaps = Arrays.asList(
            Utils.createCircleBitmap(ContextCompat.getColor(activity, R.color.hoopBlue), 20),
            Utils.createCircleBitmap(ContextCompat.getColor(activity, R.color.hoop_yellow), 20),
            Utils.createCircleBitmap(ContextCompat.getColor(activity, R.color.hoopRed), 20),
            Utils.createCircleBitmap(ContextCompat.getColor(activity, R.color.hoop_green), 20)
        );

        int countConfettiBitmaps = confettiBitmaps.size();
        ConfettoGenerator confettiSource = random -> {
            // nextInt over the list size gives an index from 0 to 3, so every colour is equally
            // likely for each piece.
            Bitmap bitmap = confettiBitmaps.get(random.nextInt(countConfettiBitmaps));
            return new BitmapConfetto(bitmap);
        };

        // The source runs from x 0 to the view's width at y 0; the cast means the view passed in
        // must be a ViewGroup, or a ClassCastException is thrown.
        ConfettiManager konfettiView = new ConfettiManager(
                activity,
                confettiSource,
                new ConfettiSource(0, 0, view.getWidth(), 0),
                (ViewGroup) view
        );

        // Emission lasts 1000 ms at rate 100, and animate() runs last so the burst starts with all
        // of these settings in place.
        konfettiView.setEmissionDuration(1000L);
        konfettiView.setEmissionRate(100f);
        konfettiView.setVelocityX(0f, 50f);
        konfettiView.setVelocityY(200f, 100f);
        konfettiView.setInitialRotation(180, 180);
        konfettiView.setRotationalAcceleration(360f, 180f);
        konfettiView.setTargetRotationalVelocity(360f);
        konfettiView.setInitialRotation(180, 180);
        konfettiView.animate();
    }

}
