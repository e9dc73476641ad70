package com.eltarel.target.Model;

import java.io.Serializable;

/**
 * A user's note, stored by NoteRepository in the table of its type. The id stays null until a
 * general note is first saved; notes on an item take the item's id.
 */
public class Note implements Serializable {

    public enum Type {GENERAL, LOI, ANTIMICROBIAL}

    /**
     * A Long, not a long, so a general note can have no id until its first save.
     */
    private Long id;
    private String title;
    private String note;
    private Type type;
    /**
     * Kept apart from id because item notes carry an id before their first save. After a save the
     * repository sets it false.
     */
    private boolean isNew;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * The notes list shows toString(), so a row shows the title.
     */
    @Override
    public String toString() {
        return title;
    }
}
