/*
 * Colours XML markup in a Swing text document as it is inserted, giving tags, angle brackets,
 * comments and processing instructions their own styles. insertString stores the text plainly and
 * feeds each inserted character to processChar, which calls the brace, comment and
 * processing-instruction checks depending on that character. These checks share one mode field
 * that persists across insert calls and works as a small state machine: '<' enters tag mode,
 * "<!--" comment mode and "<?" grey mode. processChar then paints ordinary characters in the style
 * of the current mode.
 */
package de.elririo.agent.kbe.view;

import java.awt.Color;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/** Class to format and colour XML file input, i.e. tags, comments, braces etc.
 */
public class KBStyledXMLDocument extends DefaultStyledDocument{
  private SimpleAttributeSet normal;
  private SimpleAttributeSet comments;
  private SimpleAttributeSet brace;
  private SimpleAttributeSet tag;
  private SimpleAttributeSet grey;
  private int currentPos=0;
  
  public static int TEXT_MODE=11;
  public static int TAG_MODE=10;
  public static int COMMENT_MODE=12;
  public static int GREY_MODE=13;
  /**
   * In comment or grey mode, '<' and '>' are not treated as braces, so brackets there keep the
   * region's colour.
   */
  private int mode=KBStyledXMLDocument.TEXT_MODE;
  
  public KBStyledXMLDocument() {
    super();
    normal = new SimpleAttributeSet();
    
    comments = new SimpleAttributeSet();
    tag = new SimpleAttributeSet();
    brace = new SimpleAttributeSet();
    grey = new SimpleAttributeSet();
    StyleConstants.setForeground(comments, new Color(40,190,93));
    StyleConstants.setItalic(comments, true);
    StyleConstants.setForeground(tag, new Color(175,60,80));
    StyleConstants.setItalic(tag, true);
    StyleConstants.setForeground(brace, new Color(90,90,205));
    StyleConstants.setItalic(brace, true);
    StyleConstants.setForeground(grey, new Color(110,110,110));
    StyleConstants.setItalic(grey, true);
  }

  /**
   * Each of the four insert helpers swaps the run at pos for the same text in another style
   * through the superclass, which avoids re-entering the character walk; failures are only
   * printed.
   */
  private void insertCommentString(String str,int pos) {
    try {
      remove(pos,str.length());
      super.insertString(pos,str, comments);
    } catch(Exception e) {e.printStackTrace();};
  }

  private void insertTagString(String str,int pos) {
    try {
      remove(pos,str.length());
      super.insertString(pos,str, tag);
    } catch(Exception e) {e.printStackTrace();};
  }

  private void insertBraceString(String str,int pos) {
    try {
      remove(pos,str.length());
      super.insertString(pos,str, brace);
    } catch(Exception e) {e.printStackTrace();};
  }

  private void insertGreyString(String str,int pos) {
    try {
      remove(pos,str.length());
      super.insertString(pos,str, grey);
    } catch(Exception e) {e.printStackTrace();};
  }

  /** Every closing brace outside of comments and processing instructions ends the tag.
   */
  private void checkForBraceEnd() {
   if ((mode==COMMENT_MODE) || (mode==GREY_MODE)) return;
   else{
            // The '>' is painted as a brace before the mode returns to text, and processChar skips
            // tag colour for it.
            insertBraceString(">",currentPos);
            mode=KBStyledXMLDocument.TEXT_MODE;   
   }
  }

  private void checkForBraceStart() {
    if ((mode==COMMENT_MODE) || (mode==GREY_MODE)) return;
    insertBraceString("<",currentPos);
    // Each following non-brace character is painted in tag colour until a '>' ends the tag.
    mode=KBStyledXMLDocument.TAG_MODE;
  }

  private void checkForGrey() {
    Element line;
    int offs=currentPos;
    int i;
    // A "<?" inside a comment is ignored.
    if (mode==COMMENT_MODE) return;
      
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
    
    // Needs one character before currentPos on the same line and one at or after it within the
    // line text.
    if (offs<1 || offs>length-1) return;
    
    char char1,char2;
    i=offs;
    char1=text.charAt(i-1); char2=text.charAt(i);
    // processing instruction start
    if (char1=='<' && char2=='?') {
      mode=KBStyledXMLDocument.GREY_MODE;
      // Example: typing "<?": the '<' has already set tag mode, then the '?' at line offset 1
      // matches here, switching to grey and repainting both characters.
      insertGreyString("<?",currentPos-1);
    }
    // Only a '>' can complete "?>", which is why processChar also calls this check on '>'; on the
    // '?' itself char2 is '?' and nothing matches.
    if (mode==GREY_MODE && offs>=1 && offs<=length-1) {
        i=offs;
        char1=text.charAt(i-1); char2=text.charAt(i);
        // processing instruction end
        if (char1=='?' && char2=='>') {
          insertGreyString("?>",currentPos-1);
          mode=KBStyledXMLDocument.TEXT_MODE;
        }
    }
  }

  private void checkForComment() {
    Element line;
    int offs=currentPos;
    int i;
    
    // A "<!--" inside a processing instruction does not start a comment.
    if (mode==GREY_MODE) return;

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
    
    char char1,char2,char3,char4;
    // The start is seen on the second '-' at line offset 3 or more; for "<!--" at offsets 0..3 it
    // matches when offset 3 is typed.
    if (offs>=3 && offs<=length-1) {
      i=offs;
      char1=text.charAt(i-3); char2=text.charAt(i-2);
      char3=text.charAt(i-1); char4=text.charAt(i);
      //KOMMENTARANFANG
      if (char1=='<' && char2=='!' && char3=='-' && char4=='-') {
        mode=KBStyledXMLDocument.COMMENT_MODE;
        insertCommentString("<!--",currentPos-3);
      }
    }
    // The end check runs in the same call, but right after a start it sees "!--" and cannot match.
    if (mode==COMMENT_MODE && offs>=2 && offs<=length-2) {
        i=offs;
        char1=text.charAt(i-2); char2=text.charAt(i-1); char3=text.charAt(i);
        //KOMMENTARENDE
        if (char1=='-' && char2=='-' && char3=='>') {
          insertCommentString("-->",currentPos-2);
          mode=KBStyledXMLDocument.TEXT_MODE;
        }
    }
  }

  private void processChar(String nstr) {
    char strChar=nstr.charAt(0);
    boolean onBrace=false;
    switch (strChar) {
    case '-': onBrace=false; checkForComment(); break;
    case '?': onBrace=false; checkForGrey(); break;
    // Order matters: the brace check returns early in comment or grey mode, and then the comment
    // and processing-instruction checks may close their region on this same '>'.
    case '>': onBrace=true; checkForBraceEnd(); checkForComment(); checkForGrey(); break;
    case '<': onBrace=true; checkForBraceStart(); break;
    default:
      onBrace=false;
    }
    // Brace characters are left out of tag colouring so their brace style stays; in text mode
    // nothing is repainted.
    if (mode==TAG_MODE && !onBrace) insertTagString(nstr,currentPos);
    if (mode==COMMENT_MODE) insertCommentString(nstr,currentPos);
    if (mode==GREY_MODE) insertGreyString(nstr,currentPos);
  }
  
  private void processChar(char strChar) {
    char[] chrstr=new char[1];
    chrstr[0]=strChar;
    String str=new String(chrstr);
    processChar(str);
  }


  public void insertString(int offs,String str,AttributeSet attributes)throws BadLocationException{
    // The caller's attributes are replaced by the plain style; colours come only from the
    // character walk below.
    super.insertString(offs,str,normal);
    int length=str.length();
    int endpos=offs+length;
    for(int i=offs;i<endpos;i++){
      this.currentPos=i;
      int strpos=i-offs;
      processChar(str.charAt(strpos));
    }
    this.currentPos=offs;
  }
}
