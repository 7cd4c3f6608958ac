/*
 * The shared puzzle model under this package; the constructor only forwards both arguments.
 */
package com.solnolin.yyyy.iiii.model;

public class ImagePuzzle extends cuk.gggg.yyyy.zombietsunami.model.ImagePuzzle {

    public ImagePuzzle(String name, String path) {
        super(name, path);
    }
}
