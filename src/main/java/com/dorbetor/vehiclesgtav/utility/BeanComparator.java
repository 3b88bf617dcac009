package com.dorbetor.vehiclesgtav.utility;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * Compares objects by the value returned from a no-argument getter, invoked by reflection.
 * Empty strings are treated as null; NullsLast decides whether nulls sort last or first.
 */
public class BeanComparator implements Comparator 
{
	/**
	 * Getter found at construction, taking no arguments and returning a value.
	 */
	private Method method;
	private boolean isAscending;
	private boolean isIgnoreCase;
    private boolean isNullsLast = true;

	// ---------------------------------------------------
	//  Class constants
	// ---------------------------------------------------

	private static final Class[]  EMPTY_CLASS_ARRAY  = new Class[0];
	private static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

	/**
	 *  Constructor for comparing objects by the value of the given method
	 *
	 *  @param c	 	   - class to have..
	 *  @param methodName  - method name to invoke for comparing..
	 *  @param ascending   - sorting order..
	 *  @param ignoreCase  - compare strings ignoring case..
     *
	 */
	public BeanComparator(
		Class<?> c,
		String methodName,
		boolean ascending,
		boolean ignoreCase)
		{
		setAscending(ascending);
		setIgnoreCase(ignoreCase);
		try 
			{
			method = c.getMethod(methodName, EMPTY_CLASS_ARRAY);
			} 
		catch (NoSuchMethodException e) 
			{
		        String msg = methodName + "() method does not exist";
		        throw new IllegalArgumentException(msg);
			}
		// Rejects void getters, since they would give every object a null and make all compare
		// equal.
		if (method.getReturnType().getName().equals("void"))
			{
			String msg = methodName + " has a void return type";
			throw new IllegalArgumentException(msg);
			}
		}

	/**
	 *  Constructor sorting in ascending order
	 *
	 *  @param methodName  - method name to invoke for comparing..
	 *  @param c	 	   - class to have..
	 */
	public BeanComparator(Class<?> c, String methodName)
		{
		this(c, methodName, true);
		}

	/**
	 *  Constructor with a given sorting order
	 *
	 *  @param methodName - method name to invoke for comparing..
     *  @param ascending   - sorting order..
     *  @param c	 	   - class to have..
	 *
	 *  Accepting true by default for case insensitivity..
	 */
	public BeanComparator(Class<?> c, String methodName, boolean ascending)
		{
		this(c, methodName, ascending, true);
		}

	/**
	 *  Method for setting an order that objects should be sorted.
	 *
	 *  @param flag - true for ascending (default), false for descending
	 */
	public void setAscending(boolean flag)
		{
        isAscending = flag;
		}

	/**
	 *  Method for the user sets true to have to compare arrays of strings ignoring the case
	 *  of words..
	 */
	public void setIgnoreCase(boolean flag)
		{
		isIgnoreCase = flag;
		}

    public void setNullsLast(boolean flag)
    {
        isNullsLast = flag;
    }

    @Override
	public int compare(Object first, Object second)
		{
        Object fromMethod1;
        Object fromMethod2;
        try {
				fromMethod1 = method.invoke(first, EMPTY_OBJECT_ARRAY);
                fromMethod2 = method.invoke(second, EMPTY_OBJECT_ARRAY);
			} 
			catch (Exception e) 
			{
				// In case of an exception, throw a runtime exception and bail..
				// Wrap the exception and throw it..
				throw new RuntimeException(e);
			}

        // empty strings count as null
        if ( fromMethod1 instanceof String && fromMethod1!=null && ((String)fromMethod1).length()==0) fromMethod1=null;
        if ( fromMethod2 instanceof String && fromMethod2!=null && ((String)fromMethod2).length()==0) fromMethod2=null;
        if ( fromMethod1==null && fromMethod2==null ) return 0;
        // Null placement is applied before the ascending swap, so nulls stay last (or first) in
        // either direction.
        if ( fromMethod1==null ) return isNullsLast ? 1 : -1;
        if ( fromMethod2==null ) return isNullsLast ? -1 : 1;
        // Swapping operands reverses the order for descending without negating the result.
			Object obj1= isAscending ? fromMethod1 : fromMethod2;
			Object obj2= isAscending ? fromMethod2 : fromMethod1;

		if (obj1 instanceof Comparable) 
			{
			if (obj1 instanceof String && isIgnoreCase)
				{
				// The second value is turned into text, so an ignore-case String compare against a
				// non-String still runs.
				return ((String)obj1).compareToIgnoreCase(obj2.toString());
				}
			else 
				{
				// Raw compareTo; mixed types from one getter would throw ClassCastException.
				return ((Comparable) obj1).compareTo(obj2);
				}
			} 
		else
			{
			// Values that are not Comparable fall back to comparing their toString text.
			if (isIgnoreCase) return
				obj1.toString().
					compareToIgnoreCase(obj2.toString());
			else return obj1.toString().compareTo(obj2.toString());
			}
		}
	}
