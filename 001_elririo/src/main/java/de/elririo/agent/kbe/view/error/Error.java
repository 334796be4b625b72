package de.elririo.agent.kbe.view.error;

/**
 * This class represents one error
 * 
 * 
 */
public class Error
{

  private final Exception exception;

  private final Object assoziatedElement;

  private final String creator;

  /**
   * The only mutable field; defaults to false unless set by the four-argument constructor or the
   * setter.
   */
  private boolean autoFix = false;

  /**
   * Constructor to create a error with an exception
   * 
   * @param exception the exception
   */
  public Error(Exception exception)
  {
    this.exception = exception;
    this.assoziatedElement = null;
    this.creator = null;
  }

  /**
   * Constructor to ceate a error with a message
   * 
   * @param message The errormessage
   */
  public Error(String message)
  {
    // A plain Exception is used, so the view shows only the message without a class name prefix.
    this.exception = new Exception(message);
    this.assoziatedElement = null;
    this.creator = null;
  }

  @Override
  public boolean equals(Object obj)
  {
    // Two errors are equal when their exception messages and creators match; this error's
    // exception must not be null.
    if (obj instanceof Error)
    {
      Error error = (Error) obj;
      if (!java.util.Objects.equals(exception.getMessage(), error.exception.getMessage()))
      {
        return false;
      }
      else if (!equalCreator(this.creator, error.creator))
      {
        return false;
      }
      // the associated element does not decide equality
      else if (equalSource(this.assoziatedElement, error.assoziatedElement))
      {
        return true;
      }
      else
      {
        return true;
      }
    }
    return false;
  }

  private boolean equalCreator(String localCreator, String externCreator)
  {
    // A null creator only matches another null creator.
    if ((localCreator == null) || (externCreator == null))
    {
      return localCreator == externCreator;
    }
    else if (localCreator.equals(externCreator))
    {
      return true;
    }
    else
    {
      return localCreator == null && localCreator == null;
    }
  }

  private boolean equalSource(Object localElement, Object externElement)
  {
    if ((localElement == null) || (externElement == null))
    {
      return false;
    }
    else if (localElement.equals(externElement))
    {
      return true;
    }
    else
    {
      return localElement == null && externElement == null;
    }
  }

  /**
   * Construtor to create an error with an exception and an asoziated element
   * 
   * @param exception the exception
   * @param assoziatedElement the asoziated element
   */
  public Error(Exception exception, Object assoziatedElement)
  {
    this.exception = exception;
    this.assoziatedElement = assoziatedElement;
    this.creator = null;
  }

  /**
   * Constructor to create an error with an exception, an asoziated element and
   * a creator identification string
   * 
   * @param exception the exception
   * @param assoziatedElement the asoziated element
   * @param creator the creator identification
   */
  public Error(Exception exception, Object assoziatedElement, String creator)
  {
    this.exception = exception;
    this.assoziatedElement = assoziatedElement;
    this.creator = creator;
  }

  /**
   * Constructor to create an error with an exception, an asoziated element, a
   * creator identification string and an auto fix
   * 
   * @param exception the exception
   * @param assoziatedElement the asoziated element
   * @param creator the creator identification
   * @param autoFix identifies if the error can be fixed automatically
   */
  public Error(Exception exception, Object assoziatedElement, String creator,
      boolean autoFix)
  {
    this.exception = exception;
    this.assoziatedElement = assoziatedElement;
    this.creator = creator;
    this.autoFix = autoFix;
  }

  /**
   * Constructor to create an error with an message and an asoziated element
   * 
   * @param message the error message
   * @param assoziatedElement the asoziated element
   */
  public Error(String message, Object assoziatedElement)
  {
    this.exception = new Exception(message);
    this.assoziatedElement = assoziatedElement;
    this.creator = null;
  }

  /**
   * The object associated with the Error
   * 
   * @return Returns the assoziatedElement.
   */
  public Object getAssoziatedElement()
  {
    return assoziatedElement;
  }

  /**
   * The exception associated with this error
   * 
   * @return Returns the exception.
   */
  public Exception getException()
  {
    return exception;
  }

  /**
   * The creator of this error
   * 
   * @return Returns the creator.
   */
  public String getCreator()
  {
    return creator;
  }

  /**
   * Returns weather the error can be fixed automatically
   * 
   * @return true if the error can be fixed automatically
   */
  public boolean isAutoFix()
  {
    return autoFix;
  }

  /**
   * Sets the auto fix flag
   * 
   * @param autoFix true if the error can be fixed automatically
   */
  public void setAutoFix(boolean autoFix)
  {
    this.autoFix = autoFix;
  }

}
