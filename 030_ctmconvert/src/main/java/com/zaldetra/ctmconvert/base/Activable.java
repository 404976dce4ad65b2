/*
 * Reports and changes an active flag; setActive takes a boxed Boolean.
 */
package com.zaldetra.ctmconvert.base;

public interface Activable 
{
    boolean isActive();
    void setActive(Boolean active);
}
