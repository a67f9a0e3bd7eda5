// Stand-in for an unidentified image-loader library (minified as c.j.a.a): its entry point, which keeps the
// image loader that the app registers.
package c.j.a.a;

import android.app.Application;
import android.widget.ImageView;

import c.j.a.a.k.b_2;

public class f {

    private static b_2 loader;
    private static Class<? extends ImageView> viewClass;

    public static void a(Application application, b_2 imageLoader, Class<? extends ImageView> imageViewClass) {
        loader = imageLoader;
        viewClass = imageViewClass;
    }
}
