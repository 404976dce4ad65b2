/*
 * Immutable value naming a trigger by id and event, with the workday of the job it starts. All
 * three fields are fixed in the constructor. equals and hashCode compare only id and event, and a
 * null in either counts as a value of its own.
 */
package com.zaldetra.ctmconvert.tng;

/**
 * A trigger named by its trigger id and event, with the workday of the job it starts. equals and
 * hashCode use the id and event only, so a trigger read from JOBPRED finds the TRIGGER.csv entry
 * of the same id and event.
 */
public class TngTrigger
{
    private final String id;
    private final String event;
    /**
     * workday is returned by getWorkday but ignored by equals and hashCode, so two triggers that
     * differ only in workday are one map key.
     */
    private final String workday;

    public TngTrigger(String id, String event, String workday)
    {
        this.id = id;
        this.event = event;
        this.workday = workday;
    }

    public String getId()
    {
        return id;
    }

    public String getWorkday()
    {
        return workday;
    }

    @Override
    public int hashCode()
    {
        // Computes 31 times the id hash plus the event hash, with a null part counting 0; for
        // example, both null gives 0.
        return 31 * (id == null ? 0 : id.hashCode()) + (event == null ? 0 : event.hashCode());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        // The pattern instanceof also accepts subclasses, unlike a getClass comparison.
        if (!(obj instanceof TngTrigger other))
            return false;
        return java.util.Objects.equals(id, other.id) && java.util.Objects.equals(event, other.event);
    }
}
