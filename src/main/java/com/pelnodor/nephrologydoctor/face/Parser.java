/*
 * Converts text into a T, or throws FaceException instead.
 */
package com.pelnodor.nephrologydoctor.face;

public interface Parser<T> {
    T parse(String text) throws FaceException;
}
