// Stand-in for the PhotoView library, which no registry here serves: a plain ImageView, without
// its zoom and pan.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    /**
     * Only the inflation constructor is kept; the library also offers one-argument and
     * three-argument constructors.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
