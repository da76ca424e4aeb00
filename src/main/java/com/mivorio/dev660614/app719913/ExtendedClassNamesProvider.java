/*
 * A subtype of ClassNamesProvider that adds no methods of its own.
 */
package com.mivorio.dev660614.app719913;

public interface ExtendedClassNamesProvider extends ClassNamesProvider {
}
