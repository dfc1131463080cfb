/*
 * Checked exception for rejected input data. The static factories build instances with a fixed
 * message prefix.
 */
package com.brinotia.chart.engine.exception;

public class DataInputException extends Exception {
	private static final long serialVersionUID = 1L;

	public DataInputException (String msg){
		super(msg);
	}
	
	public static DataInputException lengthException(String msg){
		return new DataInputException("Length input exception "+msg);
	}
	
	public static DataInputException nullException(String msg){
		return new DataInputException("Null pointer for input ");
	}

	
}
