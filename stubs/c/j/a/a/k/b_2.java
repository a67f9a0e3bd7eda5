// Stand-in for an unidentified image-loader library (minified as c.j.a.a): the loader it draws images through.
package c.j.a.a.k;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface b_2 {
    <IMAGE extends ImageView> void a(@NonNull IMAGE imageView, @Nullable String url);
}
