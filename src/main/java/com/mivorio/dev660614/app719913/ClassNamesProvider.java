/*
 * Contract for supplying an array of class names from a context.
 */
package com.mivorio.dev660614.app719913;

import android.content.Context;

public interface ClassNamesProvider {

    String[] getClassNamesArray(Context context);
}
