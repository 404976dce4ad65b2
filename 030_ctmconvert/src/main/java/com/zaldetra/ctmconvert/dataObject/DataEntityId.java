/*
 * Gives each instance a numeric id from a static counter, and compares and hashes ids by that
 * number alone.
 */
package com.zaldetra.ctmconvert.dataObject;

public class DataEntityId {

    // each new id takes the next value of a shared counter
    private Integer id = nextId++;
    private static volatile int nextId = 0;

    public Integer getId() {
        return id;
    }

    /**
     * After a reset new ids restart at 0, so for example the first id made after the reset equals
     * the first id made before it.
     */
    public static void resetIds() {
        nextId = 0;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        if (!(another instanceof DataEntityId)) {
            return false;
        }
        return id.equals(((DataEntityId) another).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "DataEntityId [id=" + id + "]";
    }

}
