package com.welsatra.photofilter.objects;

/**
 * One effect: its thumbnail (a drawable id), the id the effect server knows it by, and its name.
 */
public class AppData {
    private int image;
    private int id;
    private String name;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
