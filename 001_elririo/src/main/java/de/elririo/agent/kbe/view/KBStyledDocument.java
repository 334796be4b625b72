/*
 * Colours Java-style block comments and "%%%" delimiters in a Swing text document while text is
 * inserted. insertString stores the new text in a plain style, then walks each inserted position;
 * processChar sends '/', '*' and '%' to checks that read the current line to find the markers. A
 * single mode field, kept across insert calls, decides whether later characters are repainted in
 * comment style.
 */
package de.elririo.agent.kbe.view;

import java.awt.Color;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/** Styled document for the knowledge base text editor.
 * This document colours comments and delimiters while text is inserted.
 */
public class KBStyledDocument extends DefaultStyledDocument{
  private SimpleAttributeSet normal;
  private SimpleAttributeSet comments;
  private SimpleAttributeSet delim;
  private int currentPos=0;
  
  public static int TEXT_MODE=11;
  public static int DELIM_MODE=12;
  public static int COMMENT_MODE=13;
  private int mode=KBStyledDocument.TEXT_MODE;
  
  public KBStyledDocument() {
    super();
    normal = new SimpleAttributeSet();
    
    comments = new SimpleAttributeSet();
    delim = new SimpleAttributeSet();
    StyleConstants.setForeground(comments, new Color(40,190,93));
    StyleConstants.setItalic(comments, true);
    StyleConstants.setForeground(delim, new Color(180,180,180));
    StyleConstants.setItalic(delim, true);
  }

  /**
   * Swaps the run at pos for the same text in comment style through the superclass insertString,
   * so the reinsertion does not run the character walk again; errors such as a bad offset are only
   * printed.
   */
  private void insertCommentString(String str,int pos) {
    try {
      remove(pos,str.length());
      super.insertString(pos,str, comments);
    } catch(Exception e) {e.printStackTrace();};
  }

  private void insertDelimString(String str,int pos) {
    try {
      remove(pos,str.length());
      super.insertString(pos,str, delim);
    } catch(Exception e) {e.printStackTrace();};
  }


  /**
   * Looks for "%%%" ending at currentPos within its line. Example: line text "x%%%" plus line
   * break, length 5, with the third '%' at line offset 3, passes the bounds 2..3, so the three
   * characters from currentPos-2 are repainted as a delimiter.
   */
  private void checkForDelim() {
    Element line;
    int offs=currentPos;
    int i;
    
    line = getParagraphElement(offs);
    String text="";
    try {
      text=getText(line.getStartOffset(),line.getEndOffset()-line.getStartOffset());
    } catch (Exception ex) {
      System.out.println("no text");
    };
    
    int length=text.length();
    if (length==0) return;
    if (line.getStartOffset()>0)
      offs=offs-line.getStartOffset();
    
    if (offs<2 || offs>length-2) return;
    
    char char1,char2,char3;
    i=offs;
    char1=text.charAt(i-2); char2=text.charAt(i-1); char3=text.charAt(i);
    if (char1=='%' && char2=='%' && char3=='%') {
      // Delimiter mode lasts only until the next character, because processChar resets any
      // non-comment mode to text.
      mode=KBStyledDocument.DELIM_MODE;
      insertDelimString("%%%",currentPos-2);
    }
  }

  private void checkForComment() {
    Element line;
    int offs=currentPos;
    int i;

    line = getParagraphElement(offs);
    String text="";
    try {
      text=getText(line.getStartOffset(),line.getEndOffset()-line.getStartOffset());
    } catch (Exception ex) {
      System.out.println("no text");
    };
    
    int length=text.length();
    if (length==0) return;
    if (line.getStartOffset()>0)
      offs=offs-line.getStartOffset();
    
    // Needs one earlier character on the same line, so a marker split across two lines is not
    // recognised.
    if (offs<1 || offs>length-1) return;
    
    char char1,char2;
    i=offs;
    char1=text.charAt(i-1); char2=text.charAt(i);
    //KOMMENTARANFANG
    if (char1=='/' && char2=='*') {
      mode=KBStyledDocument.COMMENT_MODE;
      insertCommentString("/*",currentPos-1);
    }
    //KOMMENTARENDE
    else if (char1=='*' && char2=='/') {
      mode=KBStyledDocument.TEXT_MODE;
      insertCommentString("*/",currentPos-1);
    }
  }

  private void processChar(String nstr) {
    char strChar=nstr.charAt(0);
    switch (strChar) {
    case '/':
    case '*': 
      if (mode!=COMMENT_MODE) mode=TEXT_MODE;
      checkForComment(); break;
    case '%': 
      if (mode!=COMMENT_MODE) mode=TEXT_MODE;
      checkForDelim(); break;
    default:
      if (mode!=COMMENT_MODE) mode=TEXT_MODE; 
    }
    // Only comment mode repaints the current character; otherwise it keeps the plain style given
    // by insertString.
    if (mode==COMMENT_MODE) insertCommentString(nstr,currentPos);
  }
  
  private void processChar(char strChar) {
    char[] chrstr=new char[1];
    chrstr[0]=strChar;
    String str=new String(chrstr);
    processChar(str);
  }


  public void insertString(int offs,String str,AttributeSet attributes)throws BadLocationException{
    // The caller's attributes are ignored; all text starts plain and is restyled by the walk
    // below.
    super.insertString(offs,str,normal);
    int length=str.length();
    int endpos=offs+length;
    for(int i=offs;i<endpos;i++){
      // Every check reads currentPos, so it must point at the character being processed; for
      // example, inserting "ab" at 10 processes positions 10 and 11.
      this.currentPos=i;
      int strpos=i-offs;
      processChar(str.charAt(strpos));
    }
    this.currentPos=offs;
  }
}
