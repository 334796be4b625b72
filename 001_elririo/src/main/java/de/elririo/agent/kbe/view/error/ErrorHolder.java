package de.elririo.agent.kbe.view.error;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This class is designed to hold errors that can occur in models or in the
 * coder.
 * 
 * 
 */
public class ErrorHolder
{

  private ArrayList<ErrorHolderListener> listenerList = new ArrayList<>();

  /**
   * Individual calls on this list lock it, but iterating must also hold the list's monitor by
   * hand, as done in the methods below.
   */
  private List<Error> errorList = Collections.synchronizedList(new ArrayList<>());

  /**
   * Adds an error to the errorholder
   * 
   * @param error the error to add
   */
  public void addError(Error error)
  {
    synchronized (errorList)
    {
      errorList.add(error);
    }
    // Listeners are notified outside the lock so they can read the holder, e.g. through
    // getAllErrors, without holding the list's monitor.
    fireChange();
  }

  /**
   * Removes an error from the errorholder
   * 
   * @param error the error to remove
   */
  public void removeError(Error error)
  {

    synchronized (errorList)
    {
      // Removal goes through Error.equals, so the first stored error with the same message and
      // creator is removed, even if it is another instance.
      errorList.remove(error);
    }
    fireChange();
  }

  /**
   * Removes all errors from the errorholder
   * 
   */
  public void removeAllErrors()
  {
    synchronized (errorList)
    {
      errorList.clear();
    }
    fireChange();
  }

  /**
   * Removes all errors from a certain creator
   * 
   * @param creator the creator identificator
   */
  public void removeErrors(String creator)
  {

    // A null creator removes nothing and fires no change.
    if (creator != null)
    {
      synchronized (errorList)
      {
        Iterator iter = errorList.iterator();
        while (iter.hasNext())
        {
          Error error = (Error) iter.next();
          if (error.getCreator() != null && error.getCreator().equals(creator))
          {
            iter.remove();
          }
        }
      }
      fireChange();
    }
  }

  /**
   * Retruns all errors
   * 
   * @return an array holding all the errors
   */
  public Error[] getAllErrors()
  {

    // Returns a new array; changing it does not change the holder.
    return (Error[]) errorList.toArray(new Error[errorList.size()]);

  }

  /**
   * Add a ErrorHolderListener
   * 
   * @param listener
   */
  public void addErrorHolderListener(ErrorHolderListener listener)
  {
    listenerList.add(listener);
  }

  /**
   * Remove a ErrorHolderListener
   * 
   * @param listener
   */
  public void removeErrorHolderListener(ErrorHolderListener listener)
  {
    listenerList.remove(listener);
  }

  private void fireChange()
  {
    // Listeners are called on a copy, so a listener may add or remove listeners while being
    // notified.
    ErrorHolderListener[] listenerAr = (ErrorHolderListener[]) listenerList
      .toArray(new ErrorHolderListener[listenerList.size()]);

    for (int i = 0; i < listenerAr.length; i++)
    {
      ErrorHolderListener listener = listenerAr[i];
      listener.errorHolderChanged();
    }

  }

  /**
   * Returns weather au error is associated to the parameter element
   * 
   * @param element
   * @return true if the parameter is associated with an error in the error
   *         holder otherwise false
   */
  public boolean isAssoziatedWithErrror(Object element)
  {
    synchronized (errorList)
    {
      Iterator iter = errorList.iterator();
      while (iter.hasNext())
      {
        Error error = (Error) iter.next();
        // A null element never matches, because equals is called on the stored non-null element.
        if (error.getAssoziatedElement() != null
            && error.getAssoziatedElement().equals(element)) { return true; }
      }
    }
    return false;
  }

  /**
   * Check weather an error caused by parameter creator exists in the error
   * holder
   * 
   * @param creator a creator identification string
   * @return true if there is an error in the error holder with this creator
   *         otherwise false. If the parameter is null the method always
   *         returns false.
   */
  public boolean hasErrorFromCreator(String creator)
  {
    boolean retval = false;
    synchronized (errorList)
    {
      Iterator iter = errorList.iterator();
      while (iter.hasNext())
      {
        Error error = (Error) iter.next();
        // A null creator never matches, since the stored creator's equals returns false for null.
        if (error.getCreator() != null && error.getCreator().equals(creator)) {
          return true;
        }
      }
    }
    return retval;
  }

  /**
   * Checks weather an error that can be fixed automatically exists in the
   * error holder
   * 
   * @return true if an error that can be fixed automatically exists in the
   *         error holder
   */
  public boolean hasAutoFixErrors()
  {
    boolean retval = false;
    synchronized (errorList)
    {
      Iterator iter = errorList.iterator();
      while (iter.hasNext())
      {
        Error error = (Error) iter.next();
        if (error.isAutoFix()) { return true; }
      }
    }
    return retval;
  }

}
