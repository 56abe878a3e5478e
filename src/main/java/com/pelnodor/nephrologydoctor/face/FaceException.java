package com.pelnodor.nephrologydoctor.face;

/**
 * Error reported by the face request helpers (Parser, OnResultListener).
 */
public class FaceException extends Exception {
    public FaceException(String message) {
        super(message);
    }
}
