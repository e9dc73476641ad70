package com.eltarel.target.Model;

/**
 * Base for the rows of the reference lists: a display name and the asset file name of its page.
 */
public abstract class AbstractListItem {
    private String name;
    private String fileName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The list adapters show toString(), so a row shows the name.
     */
    @Override
    public String toString() {
        // Returns null while no name is set.
        return name;
    }
}
