package com.zaldetra.ctmconvert.common.exceptions;

/**
 * Error raised by the convertor.
 *
 */
public class ConvertorException extends Exception
{
	private static final long serialVersionUID = 1L;
	/**
	 * error message
	 */
	private String errMsg;

    /**
     * Information about the entity currently being processed, shared by all instances.
     */
    private static String currentEntity = "";
    private static String currentEntityState = "";
    private static boolean currentEntityCompleted = false;

	/**
	 * Constructor to just with default message
	 */
	public ConvertorException() {
		// getMessage() stays null here; only getError() returns this default.
		this.errMsg ="unknown error";
	}

	/**
	 * Constructor to just with error message
	 */
	public ConvertorException(String err) {
		super(err);
		this.errMsg = err;
	}

	/**
	 * Gets the error msg
	 * @return errMsg
	 */
	  public String getError() {
		  return errMsg;
	  }
	
	  /**
	   * Sets the error msg
	   * @param errorMessage
	   */
	  public void setError(String errorMessage) {
		  errMsg = errorMessage;
	  }

	  /**
	   * These are static and shared by every instance, so the getters return the latest value at
	   * call time, not the value when the exception was thrown.
	   */
	  public static void setCurrentEntity(String curEntity){
          currentEntity = curEntity;
      }

      /**
       * The state and the completion flag are always written together.
       */
      public static void setCurrentEntityState(String curEntityState, boolean isCompleted){
          currentEntityState = curEntityState;
          currentEntityCompleted = isCompleted;
      }

      public String getCurrentEntity(){
          return currentEntity;
      }

      public String getCurrentEntityState(){
          return currentEntityState;
      }

      public boolean isCurrentEntityCompleted(){
          return currentEntityCompleted;
      }

}
