/*
 * Mutable model holding an id and a dog flag; new instances start with id 0 and the flag false.
 */
package com.eltarel.target.Model;

public class LocationOfInfection extends AbstractListItem {
    private long id;
    private boolean isDog;

    public LocationOfInfection() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isDog() {
        return isDog;
    }

    public void setDog(boolean dog) {
        isDog = dog;
    }
}
