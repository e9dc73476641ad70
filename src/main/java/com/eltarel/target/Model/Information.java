/*
 * Adds only a no-argument constructor to AbstractListItem.
 */
package com.eltarel.target.Model;

public class Information extends AbstractListItem {
    public Information() {
    }
}
