/*
 * Mutable model for one antimicrobial: an id, a formulary file name, a graph file name and
 * separate dog and cat flags, each with a getter and setter. The no-argument constructor leaves
 * both names null, id 0 and both flags false.
 */
package com.eltarel.target.Model;

public class Antimicrobial extends AbstractListItem {
    private long id;
    private String formularyFileName;

    private String graphFileName;

    private boolean isDog;
    private boolean isCat;

    public Antimicrobial() {
    }

    public String getFormularyFileName() {
        return formularyFileName;
    }

    public void setFormularyFileName(String formularyFileName) {
        this.formularyFileName = formularyFileName;
    }

    public String getGraphFileName() {
        return graphFileName;
    }

    public void setGraphFileName(String graphFileName) {
        this.graphFileName = graphFileName;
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

    public boolean isCat() {
        return isCat;
    }

    public void setCat(boolean cat) {
        isCat = cat;
    }
}
