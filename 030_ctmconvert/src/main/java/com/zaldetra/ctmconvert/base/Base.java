/*
 * Abstract root of the form components: it keeps one EventListenerList for validity, navigation
 * and description listeners, and sends each a ConversionEvent through the matching fire method. It
 * tracks a validity flag that fires an event only when the value changes. It also implements
 * ValidityListener, so one Base can mirror another's validity. Subclasses call valueChanged to run
 * the registered Actionable objects. The data and error methods here are empty defaults for
 * subclasses to override.
 */
package com.zaldetra.ctmconvert.base;

import java.util.ArrayList;
import java.util.EventListener;

import javax.swing.event.EventListenerList;

public abstract class Base implements ValidityListener, DataRetrievable, Errorable {
	/**
	 * Used as the text of every validity event; a null command is sent as "".
	 */
	private String command;
	
	/**
	 * Stored as alternating class/listener pairs, which is why the fire loops step by 2.
	 */
	protected EventListenerList listenerList = new EventListenerList();
	protected boolean isValid;

	protected String componentName;
	protected String componentGroup;
	protected boolean isActive = true;
	
	 /**
	  * Run by valueChanged in the order added; unlike the listeners, duplicates are not filtered.
	  */
	 private ArrayList<Actionable> valueChangedActionsList = new ArrayList<Actionable>();
	// ADD EVENTS
    public synchronized void addValidityListener(ValidityListener l) {
    	addListener(ValidityListener.class, l);
    }
    
    public synchronized void removeValidityListener(ValidityListener l) {
    	listenerList.remove(ValidityListener.class, l);
    }
    
    public synchronized void addNavegationListener(NavegationListener l) {
    	addListener(NavegationListener.class, l);
    }
    
    public synchronized void removeNavegationListener(NavegationListener l) {
    	listenerList.remove(NavegationListener.class, l);
    }
    
    public synchronized void addDescriptionListener(DescriptionListener l) {
    	addListener(DescriptionListener.class, l);
    }
    
    public synchronized void removeDescriptionListener(DescriptionListener l) {
    	listenerList.remove(DescriptionListener.class, l);
    }
    
    /**
     * Scans the listeners already held for type t and adds l only if none equals it, so
     * registering twice still gives one notification per event.
     */
    private synchronized <T extends EventListener> void addListener(Class<T> t, T l) {
    	boolean exist = false;
    	for (T listener : listenerList.getListeners(t)) {
			if(listener.equals(l)) {
				// already exist in list 						
				exist = true;
			}
		}
    	if (!exist) {
    		listenerList.add(t, l);
		}
    }
    
    // FIRE EVENTS
    public void fireValidityEvent(boolean valid) {
    	// Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // create the event from the source
        ConversionEvent e = new ConversionEvent(command != null ? command : "", valid);
        
        // Process the listeners last to first, notifying those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            // Even indexes hold the registered class and odd ones the listener. For example, with
            // two validity listeners and one navigation listener, length is 6 and i visits 4, 2,
            // 0.
            if (listeners[i] == ValidityListener.class) {
                ((ValidityListener)listeners[i+1]).validityActionPerformed(e);
            }
        }        
	}
    
    public void fireNavegationEvent(String where) {
    	// Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // The navigation target travels as the event's command; the boolean value is always true.
        ConversionEvent e = new ConversionEvent(where, true);
        
        // Process the listeners last to first, notifying those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i] == NavegationListener.class) {
                ((NavegationListener)listeners[i+1]).navegationActionPerformed(e);
            }
        }        
	}
    
    public void fireDescriptionEvent(String name, boolean focusIn) {
    	
		// A null name returns before any listener is notified.
		if (name == null){
			return;
		}
		
    	// Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Listeners read the focusIn flag as the event's value.
        ConversionEvent e = new ConversionEvent(name, focusIn);
        
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i] == DescriptionListener.class) {
                ((DescriptionListener)listeners[i+1]).descriptionActionPerformed(e);
            }
        }        
	}
    
    public void setCommand(String command) {
		this.command = command;
	}
    
    public boolean isValid() {
        return isValid;
    }
    
    public void setValid(boolean valid) {
    	// Firing only on a real change ends loops between Bases that listen to each other: A
    	// changes and fires, B changes and fires back, and A, already equal, stays silent.
    	if (valid != this.isValid) {
    		isValid = valid;
    		fireValidityEvent(this.isValid);
		}
    }

    
	@Override
	public void validityActionPerformed(ConversionEvent e) {
		// Copies the source's validity into this component, which may fire this component's own
		// listeners in turn.
		setValid(e.getValue());
	}
	
	@Override
	public void setData(Object obj) {
		
	}
	
	@Override
	public Object getData() {
		
		return null;
	}
	@Override
	public String getName() {
		return componentName;
	}
	
	
	@Override
	public DataType getDataType() {
		return null;
	}
	
	@Override
	public String getGroupName() {
		// Callers always get a non-null group name.
		if (componentGroup != null){
			return componentGroup;
		}
		return "";
	}

	/*
	 * Set the components active ( to let user input data )
	 */
	@Override
	public void setActive(Boolean b) {
		// A null argument leaves the current active state unchanged.
		if (b != null) {
			isActive = b;
		}
		
	}

	@Override
	public void addValueChangedAction(Actionable action) {
		valueChangedActionsList.add(action);
		
	}
	
	/**
	 * Runs the actions in insertion order. An exception from one action stops the ones after it.
	 */
	protected void valueChanged() {
    	for (Actionable action : valueChangedActionsList) {
    		action.act();
    	}
    }

	@Override
	public void setError(Boolean b, String Message) {
		
	}

	@Override
	public boolean isActive() {
		return isActive;
	}
	
}
