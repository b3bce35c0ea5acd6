package com.telvero.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: starts the game (mvn test -Dtest=Play), prints the texts of its first screen and
 * saves a picture of the window as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play extends GameTest {
    @Test
    public void play() throws Exception {
        View window = start().getWindow().getDecorView();
        for (String text : texts(window)) System.out.println(text);
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved as target/start.png");
    }
}
