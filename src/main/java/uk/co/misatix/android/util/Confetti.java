package uk.co.misatix.android.util;

import a.b.f.a.b_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import d.f.a.a.a.a_2;
import d.f.a.a.c_2;
import d.f.a.a.d_2;
import d.f.a.a.f_2;
import d.f.a.a.h_2;

import java.util.Arrays;
import java.util.List;

import uk.co.misatix.android.R;

public class Confetti {

    public static void startConfetti(Context activity, View view) {
        // Four bitmaps, one per brand colour; each call of the source below picks one of them at
        // random.
        final List<Bitmap> confettiBitmaps = Arrays.asList(
            h_2.a(b_2.a(activity, R.color.hoopBlue), 20),
            h_2.a(b_2.a(activity, R.color.hoop_yellow), 20),
            h_2.a(b_2.a(activity, R.color.hoopRed), 20),
            h_2.a(b_2.a(activity, R.color.hoop_green), 20)
        );

        // The random bound is the list size, so adding a colour here needs no other change.
        int countConfettiBitmaps = confettiBitmaps.size();
        f_2 confettiSource = random -> {
            Bitmap bitmap = confettiBitmaps.get(random.nextInt(countConfettiBitmaps));
            return new a_2(bitmap);
        };

        // getWidth() is read now, so it is 0 if the view has not been laid out yet; the cast
        // throws unless view is a ViewGroup.
        c_2 konfettiView = new c_2(
                activity,
                confettiSource,
                new d_2(0, 0, view.getWidth(), 0),
                (ViewGroup) view
        );

        konfettiView.a(1000L);
        konfettiView.a(100f);
        konfettiView.c(0f, 50f);
        konfettiView.d(200f, 100f);
        konfettiView.a(180, 180);
        konfettiView.a(360f, 180f);
        konfettiView.b(360f);
        konfettiView.a(180, 180);
        konfettiView.a();
    }

}
