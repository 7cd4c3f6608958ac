/*
 * Holds one puzzle's name, its image path relative to assets, a saved level and a lock flag. A new
 * puzzle starts at level 1 and locked.
 */
package cuk.gggg.yyyy.zombietsunami.model;

public class ImagePuzzle {
    private String name;
    private String path;
    private int level = 1;
    private boolean locked = true;

    public ImagePuzzle(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getFullPath() {
        return "file:///android_asset/" + path;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
