/*
 * Builds a Swing form for editing one key/value entry: a comment area, a key field, a type combo
 * box and either a plain text value or, for complex types, a table of constructor arguments.
 * getView lays out the fields and, when an entry was given, fills them from it. Picking a type
 * runs EntryTypeComboBoxAction, which updates the none-value flag and calls showExtendViewIfNeed
 * to replace the ExtendedView below the fields. ExtendedView offers a constructor picker for
 * non-list classes or add/remove-row buttons for lists, and builds a TableView whose
 * EntryTableModel holds annotation, value and class columns. The outer fields tableView and
 * entryTable point to the most recently built table, which getEntry reads back to assemble a new
 * Entry; getView has to run before clear or getEntry, since both use the combo box it creates.
 */
package de.elririo.agent.kbe.view.components;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.parser.xml.type.TypeResolver;
import de.elririo.agent.kbe.tools.KBETools;
import de.elririo.agent.modeller.diagram.DiagramEntry;
import de.elririo.agent.modeller.diagram.agent.NoneValue;
import de.elririo.agent.repr.common.ConstructorParameterAnnotation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import info.clearthought.layout.TableLayout;

/**
 * Panel with fields to edit a Key-(List of) Value pair.
 */
public class EntryEditView implements DocumentListener {

	/**
	 * Separator between constructor argument values in the stored constructor call; makeTableView
	 * splits stored calls on it and getEntry joins table values with it.
	 */
	public static String ARGUMENTS_DELIMITER = ";";
	
	private JPanel view;
	
	private JLabel l_key=new JLabel("Key:");	
	private JLabel l_comment=new JLabel("Comment:");
	private JLabel l_value=new JLabel("Value:");
	private JTextField f_key=new JTextField(50);
	private JTextField f_value=new JTextField(50); 
	private JTextArea f_comment=new JTextArea(5,50);
	private JTable entryTable;
	private JComboBox typeComboBox;
	private JComboBox constructorsComboBox;
	private JButton addMoreButton;
	
	private DiagramEntry diagramEntry=null;
	@SuppressWarnings("rawtypes")
	private Class entryTypeClass=null;
	private ExtendedView extendedView=null;
	private TableView tableView=null;
	private Constructor[] constructors=null;
	/**
	 * TableLayout spec, columns first and rows second: -2 is preferred size, -1 fills the
	 * remaining space, and 5 is a fixed gap. Column 0 holds labels, 2 the text fields and 4 the
	 * type combo; rows 0, 2 and 4 hold comment, key and value, and row 6 receives the extended
	 * view.
	 */
	double[][] size={{-2,5,-1,5,-2},{-2,5,-2,5,-2,5,-2,-2,5}};
	
	Component parent;
	private boolean edit=false;
	private Entry entry=null;
	private boolean editable=true;
	/**
	 * True while the chosen type resolves to NoneValue; it keeps the value field disabled,
	 * including after the extended view is removed.
	 */
	private boolean noneValue=false;
	
	/**
	 * Construct a Panel with fields to edit a Key-(List of) Value pair.
	 * @param entryTypeClass fixed value type, or null to let the user choose
	 * @param parent component that is repainted when the view changes
	 * @param docListener listener for changes of the key field
	 * @param entry entry to edit, or null for a new one
	 * @param editable whether the fields can be edited
	 */
	@SuppressWarnings("rawtypes")
	public EntryEditView(Class entryTypeClass,final Component parent,DocumentListener docListener,Entry entry,boolean editable) {
		this.parent=parent;
		this.entry=entry;
		this.entryTypeClass=entryTypeClass;
		// The view registers itself on all three documents only when a listener is passed, and its
		// own callbacks are empty; the passed listener is told about key changes only.
		if(docListener!=null) {
				f_key.getDocument().addDocumentListener(docListener);
		  		f_key.getDocument().addDocumentListener(this);
		  		f_comment.getDocument().addDocumentListener(this);
		  		f_value.getDocument().addDocumentListener(this);
		}
		// A non-null entry switches initView into edit mode, which copies its type, comment, name
		// and value into the fields.
		if(entry!=null) edit=true;
		if(entryTypeClass!=null) {
			if(entryTypeClass.equals(NoneValue.class)) noneValue=true;
		}
		this.editable=editable;	
	}
	/**
	 * Each call builds a fresh panel and type combo box, so components from an earlier call are no
	 * longer the ones clear and getEntry use.
	 */
	public JPanel getView() {initView(); return view;}
	private void initView() {
		view=new JPanel(new TableLayout(size));
		
		//Panel einrichten
		view.setMinimumSize(new Dimension(300,100));
		//Layout init
		view.add(l_comment,"0,0");
		view.add(l_key,"0,2");
		view.add(l_value,"0,4");
		f_comment.setMinimumSize(new Dimension(300,70));
		JScrollPane scrollPane=new JScrollPane(f_comment,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setMinimumSize(new Dimension(300,70));
		view.add(scrollPane,"2,0,4,0");
		view.add(f_key,"2,2,4,2");
		view.add(f_value,"2,4");
		// The combo box has to exist before the edit branch below, which selects the entry's type
		// in it.
		typeComboBox=createEntryValueCombobox(entryTypeClass);
		view.add(typeComboBox,"4,4");
		//when editing entry set all fields
		if(edit) {
			//get type of value
			String valueClass="";
			// The entry's value class is a Java class name, which TypeResolver maps to the type
			// name shown in the combo; a name not among the items, for example with a fixed
			// single-type combo, is added before being selected. Any exception is printed and
			// leaves the combo's default selection.
			try {
				valueClass=entry.getValueClass();
				String comboboxItem=TypeResolver.getInstance().getKBTypeForJavaClass(Class.forName(valueClass));
				boolean foundType=false;
				for(int i=0;i<typeComboBox.getModel().getSize();i++) {
					if(typeComboBox.getModel().getElementAt(i).equals(comboboxItem)) {
						foundType=true;
						break;
					}
				}
				if(foundType) {
					typeComboBox.getModel().setSelectedItem(comboboxItem);
				}else {
					typeComboBox.addItem(comboboxItem);
					typeComboBox.getModel().setSelectedItem(comboboxItem);
				}
			}catch(Exception ex) {
				ex.printStackTrace();
			}	
			//set comment
			f_comment.setText(entry.getComment());
			//set name
			f_key.setText(entry.getName());
			// Only simple types put their value into the text field; complex values are shown by
			// the extended view instead, and any failure here leaves the field empty.
			try {
				//set simple value if simple type
				if(TypeResolver.getInstance().isSimpleType(valueClass)) {
					f_value.setText(entry.getValue().toString());
				}
			}catch(Exception ex) {}
		}
		if(!editable) {
			f_comment.setEditable(editable);
			f_key.setEditable(editable);
			f_value.setEditable(editable);
			typeComboBox.setEnabled(editable);
		}
		if(noneValue) {
			f_value.setEnabled(false);
		}
		// Builds the argument table for whatever type is selected now, so a complex entry opens
		// with its table already shown.
		this.showExtendViewIfNeed();
		
	}
	
	
	
	/**
	 * With a fixed type the combo offers just that type's name and is not editable; otherwise it
	 * lists all known type names and accepts a typed name. If the type lookup throws, the combo is
	 * still built, with a null item or from a null array.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private JComboBox createEntryValueCombobox(Class typeClass) {
		JComboBox retval=null;
		String[] elements=null;
		if(typeClass!=null) {
			String KBType=null;
			try {
				KBType=TypeResolver.getInstance().getKBTypeForJavaClass(entryTypeClass);
			} catch (Exception e) {
				e.printStackTrace();
			}
			elements=new String[1];
			elements[0]=KBType;	
			retval=new JComboBox(elements);
		}else {
			try {
				elements=TypeResolver.getInstance().getAllKnownTypeNames();
			} catch (Exception e) {
				e.printStackTrace();
			}	
			retval=new JComboBox(elements);
			retval.setEditable(true);
		}
		retval.setAction(new EntryTypeComboBoxAction());
		return retval;
	}
	
	/**
	 * The three document callbacks are empty, so the registrations in the constructor have no
	 * effect of their own.
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
	}
	@Override
	public void removeUpdate(DocumentEvent e) {
	}
	@Override
	public void changedUpdate(DocumentEvent e) {
	}
	
	/**
	 * Runs on each type selection: resolves the trimmed name to a Java class, sets noneValue when
	 * it is NoneValue, enables the value field accordingly and rebuilds the extended view. If
	 * resolution throws, noneValue keeps its previous value.
	 */
	class EntryTypeComboBoxAction extends AbstractAction {

		@SuppressWarnings("rawtypes")
		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				Class clazz=TypeResolver.getInstance().getJavaClassForKBType(((String)(((JComboBox) e.getSource()).getSelectedItem())).trim());
				if(clazz.equals(NoneValue.class)) {
					noneValue=true;
				}else {
					noneValue=false;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}			
			f_value.setEnabled(!noneValue);
			showExtendViewIfNeed();
		}
		
	}
	
	/**
	 * Removes the current extended view and re-enables the value field unless the none type is
	 * chosen; the extendedView reference stays set after removal.
	 */
	private void removeExtendView() {
		if(extendedView!=null) {
			view.remove(extendedView);
			f_value.setEnabled(true);
			if(noneValue) f_value.setEnabled(false);
			updateView();
		}
	}
	/**
	 * Packing a JDialog parent lets the window grow or shrink as the extended view is added or
	 * removed.
	 */
	private void updateView() {
		view.repaint();
		if(parent!=null) {
			parent.repaint();
			if(parent instanceof JDialog) ((JDialog)parent).pack();
		}
	}
	/**
	 * A type counts as complex when TypeResolver does not call it simple or throws while checking.
	 * The edited entry's stored values are handed to ExtendedView only when its value class
	 * resolves to the same Java class as the selected type, so switching to another type starts
	 * from an empty table.
	 */
	private void showExtendViewIfNeed() {
		removeExtendView();
		boolean complexclass=true;
		String clazz = ((String)(typeComboBox.getSelectedItem())).trim();
		try {
			complexclass=!TypeResolver.getInstance().isSimpleType(clazz);
		} catch (Exception e1) {
			complexclass=true;
		}
		if(complexclass) {
			try {
				boolean isList=isList(clazz);
				if(entry!=null) {					
					String entryValueClass=entry.getValueClass();
					Class valClass=TypeResolver.getInstance().getJavaClassForKBType(entryValueClass);
					if(valClass.getName().equals(TypeResolver.getInstance().getJavaClassForKBType(clazz).getName())) {
						extendedView=new ExtendedView(isList,TypeResolver.getInstance().getJavaClassForKBType(clazz),entry);
					}else {
						extendedView=new ExtendedView(isList,TypeResolver.getInstance().getJavaClassForKBType(clazz),null);
					}
				}else {
					extendedView=new ExtendedView(isList,TypeResolver.getInstance().getJavaClassForKBType(clazz),null);
				}
				view.add(extendedView,"0,6,4,6");
				updateView();
			}catch(Exception e) {
				e.printStackTrace();
			}
			// Complex values come from the table, so the single value field is disabled.
			f_value.setEnabled(false);
		}		
		
	}
	
	/**
	 * Panel shown under the main fields for complex types; it holds a constructor combo for plain
	 * classes or row buttons for lists, plus the argument table.
	 */
	@SuppressWarnings("rawtypes")
	class ExtendedView extends JPanel implements ActionListener {
		
		private boolean edition=false;
		private boolean isList=false;
		private Constructor valueConstructor=null;
		private Constructor selectedConstructor=null;
		private Class selectedClass=null;
		private Entry entry=null;
		private Class[] argClasses=null;
		private Constructor[] constructors=null;
		private int choosedConstructor=0;
		
		double[][] sizeNormal={{-1},{-2,5,-1}};
		double[][] sizeList={{-2,5,-2,-1},{-2,5,-1,5,-2}};
		
		/**
		 * In edit mode, the entry's stored argument type names are resolved to classes, and for
		 * non-lists the public constructor with exactly those parameter types becomes
		 * valueConstructor. That constructor preselects the combo and decides whether stored
		 * values are shown; failed lookups leave it null.
		 */
		public ExtendedView(boolean isList, Class selectedClass, Entry entry) {
			this.edition=(entry!=null);
			this.isList=isList;
			this.selectedClass=selectedClass;
			this.entry=entry;
			if(edition) {
				Object[] s_classes=(Object[])entry.getArgTypes().toArray();
				argClasses=new Class[s_classes.length];
				for(int i=0;i<argClasses.length;i++) {
					try {
						 argClasses[i]=TypeResolver.getInstance().getJavaClassForKBType((String)(s_classes[i]));
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
				try {
					if(!isList) valueConstructor=selectedClass.getConstructor(argClasses);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			// sizeList adds row 4 and two button columns for the row buttons; sizeNormal has the
			// constructor combo in row 0 and the table in row 2.
			this.setLayout(new TableLayout(isList?sizeList:sizeNormal));
			//when is is List a add and remove button should be display.
			if(isList) {
				
				JButton newRowButton=new JButton("Add row");
				newRowButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Both row buttons act on the outer tableView, which is the table most
						// recently built by makeTableView.
						tableView.addRow();
					}
				});
				this.add(newRowButton,"0,4");
				JButton removeRowButton=new JButton("Remove row");
				removeRowButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						tableView.removeRow();
					}
				});
				this.add(newRowButton,"0,4");
				this.add(removeRowButton,"2,4");
				
			}else {
				//create a combobox for selecting constructor
				constructors=this.getConstructorsOfValueClass(selectedClass);
				// makeComboBox sets selectedConstructor, which makeTableView reads, so it must run
				// before viewTable.
				this.makeComboBox(constructors);
			}
			this.viewTable();
		}
		
		/**
		 * Commits pending edits and validates all row classes through checkSettedClasses; returns
		 * null after an error dialog if any class name is unknown, otherwise the resolved class of
		 * each row in row order, matching the values getEntry reads.
		 */
		public Class[] getClasses() {
			if(tableView.checkSettedClasses()) {
				Class[] classes=new Class[entryTable.getRowCount()];
				for(int i=0;i<classes.length;i++) {
					try {
						classes[i]=TypeResolver.getInstance().getJavaClassForKBType(((String)entryTable.getValueAt(i, 2)));
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
				return classes;
			}else {
				return null;
			}
		}
		private void viewTable() {		
			this.makeTableView();
			if(isList) {
				this.add(tableView,"0,2,3,2");
			}else {
				this.add(tableView,"0,2");
			}
			this.repaint();
			updateView();
		}
		
		/**
		 * With a selected constructor, rows follow its parameter types, labelled by
		 * ConstructorParameterAnnotation values in parameter order; for example, annotated
		 * parameters "width" and "name" of types int and String give rows "width" (int) and "name"
		 * (java.lang.String). Values are prefilled only when editing and the selected constructor
		 * equals the stored one, or for lists from the entry's argument types. A new list leaves
		 * classes null, so the model starts with one row.
		 */
		private void makeTableView() {
			String[] annotations=null;
			String[] values=null;
			String[] classes=null;
			if(selectedConstructor!=null) {
				ArrayList annosList=new ArrayList();
				Annotation[][] annos=selectedConstructor.getParameterAnnotations();
				boolean contrWithAnnos=false;
				for(int j=0;j<annos.length;j++) {
					for(int k=0;k<annos[j].length;k++) {
						if(annos[j][k] instanceof ConstructorParameterAnnotation) {
							contrWithAnnos=true;
							annosList.add(((ConstructorParameterAnnotation)annos[j][k]).value());
						}
					}
				}
				if(contrWithAnnos) annotations=(String[])(annosList.toArray(new String[annosList.size()]));
				classes=new String[selectedConstructor.getParameterTypes().length];
				for(int i=0;i<selectedConstructor.getParameterTypes().length;i++) {
					classes[i]=selectedConstructor.getParameterTypes()[i].getName();
				}				
			}
			if(edition) {
				if(!isList) {
					if((!isList(entry.getValueClass()))) {
						if(valueConstructor!=null&&valueConstructor.equals(selectedConstructor)) values=KBETools.parseValues(entry.getConstructorCall(),ARGUMENTS_DELIMITER);
					}
				}else {
					//set values for list
					if(isList(entry.getValueClass())) {
						List argTypes=entry.getArgTypes();
						classes=new String[argTypes.size()];
						for(int i=0;i<classes.length;i++) {
							classes[i]=(String)(argTypes.get(i));
						}
						values=KBETools.parseValues(entry.getConstructorCall(),ARGUMENTS_DELIMITER);
					}
				}
			}
			tableView=new TableView(annotations,values,classes,isList);
		}
		/**
		 * Drops the current table so viewTable can add a rebuilt one in the same cell.
		 */
		private void removeTable() {
			if(tableView!=null) {this.remove(tableView);}
			this.repaint();
			updateView();
		}
		
		/**
		 * Reads the public constructors of selectedClass; if at least one has a
		 * ConstructorParameterAnnotation on any parameter, only those are returned, otherwise all
		 * of them. For example, a class with three public constructors of which one is annotated
		 * offers only that one.
		 */
		private Constructor[] getConstructorsOfValueClass(Class valueClass) {
			//get all constructors
			Constructor[] retval=selectedClass.getConstructors();
			//search for constructor with annotations
			boolean annotationExist=false;
			ArrayList constructorsWithAnnotations=new ArrayList();
			ArrayList parameterTypes=new ArrayList();
			for(int i=0;i<retval.length;i++) {
				Annotation[][] annos=retval[i].getParameterAnnotations();
				boolean contrWithAnnos=false;
				for(int j=0;j<annos.length;j++) {
					for(int k=0;k<annos[j].length;k++) {
						if(annos[j][k] instanceof ConstructorParameterAnnotation) {
							contrWithAnnos=true;
						}
					}
				}
				if(contrWithAnnos) {
					constructorsWithAnnotations.add(retval[i]);
					annotationExist=true;
				}
			}
			if(annotationExist) {
				retval=(Constructor[])(constructorsWithAnnotations.toArray(new Constructor[constructorsWithAnnotations.size()]));
			}
			
			return retval;
		}
		
		/**
		 * Labels each constructor by its parameter type names, e.g. (int, String) becomes "( int,
		 * java.lang.String )" and a no-argument constructor "( )". When editing, the index of
		 * valueConstructor is preselected, otherwise index 0.
		 */
		private void makeComboBox(Constructor[] constructors) {
			//set strings
			String[] parameters=new String[constructors.length];
			for(int i=0;i<constructors.length;i++) {
				//when edition compare to valuConstructor
				if(edition) {
					if(valueConstructor!=null) {
						if(constructors[i].equals(valueConstructor)) {
							choosedConstructor=i;
						}	
					}
				}
				parameters[i]="(";
				for(int j=0;j<constructors[i].getParameterTypes().length;j++) {
					parameters[i]+=" "+constructors[i].getParameterTypes()[j].getName();
					if((j+1)<constructors[i].getParameterTypes().length) parameters[i]+=",";
				}
				parameters[i]+=" )";			
			}
			//create combobox
			constructorsComboBox=new JComboBox(parameters);
			constructorsComboBox.setSelectedIndex(choosedConstructor);
			constructorsComboBox.addActionListener(this);
			// The constructor choice is locked when the whole view was created read-only.
			if(!editable) constructorsComboBox.setEnabled(editable);
			selectedConstructor=constructors[choosedConstructor];
			this.add(constructorsComboBox,"0,0");
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			selectedConstructor=constructors[constructorsComboBox.getSelectedIndex()];
			this.removeTable();
			this.viewTable();
		}		
		
	}
	
	/**
	 * Wraps the argument JTable; every initView replaces the outer entryTable, which getClasses,
	 * checkSettedClasses and getEntry read.
	 */
	class TableView extends JPanel {
		
		private double[][] sizeTable={{-1},{-1}};
		private String[] annotations;
		private String[] values;
		private String[] classes;
		private boolean isList=false;
		
		public TableView(String[] annotations, String[] values, String[] classes, boolean isList) {
			this.isList=isList;
			this.annotations=annotations;
			this.values=values;
			this.classes=classes;
			this.setLayout(new TableLayout(sizeTable));			
			this.initView();
		}
		public void addRow() {
			((EntryTableModel)entryTable.getModel()).addRow();
		}
		public void removeRow() {
			((EntryTableModel)entryTable.getModel()).removeRow();
		}
		private void initView() {
			this.removeAll();
			entryTable=new JTable(new EntryTableModel(this.annotations, values, classes,this.isList));
			entryTable.setFocusable(false);

			// List rows let the user pick each element's class from an editable combo of known
			// types and type the value as text; for non-lists the model keeps the class column
			// read-only.
			if(this.isList) {
				//create combobox for entry table
				@SuppressWarnings({ "unchecked" })
				JComboBox cB=new JComboBox();
				try {
					String[] elements=TypeResolver.getInstance().getAllKnownTypeNames();
					cB=new JComboBox(elements);
					cB.setEditable(true);
				}catch(Exception e) {
					e.printStackTrace();
				}
				TableColumn cBColumn=entryTable.getColumnModel().getColumn(2);
				cBColumn.setCellEditor(new DefaultCellEditor(cB));
				//add editable column value
				TableColumn cBColumn2=entryTable.getColumnModel().getColumn(1);
				cBColumn2.setCellEditor(new DefaultCellEditor(new JTextField()));
			}
			
			entryTable.setPreferredScrollableViewportSize(new Dimension(500, 70));
			JScrollPane scrollPane=new JScrollPane(entryTable);
			this.add(scrollPane,"0,0");
		}
		
		/**
		 * First stops any editing in columns 2 and 1 so typed text reaches the model, ignoring
		 * rows that throw. Then each row's class name is resolved; the first name resolving to
		 * null triggers an error naming the 1-based row and returns false, while rows whose
		 * resolution throws are skipped and count as valid.
		 */
		private boolean checkSettedClasses() {
			boolean classesOk=true;
			int rowNrOfBadClass=-1;
			int rowcount=entryTable.getRowCount();
			for(int i=0;i<entryTable.getRowCount();i++) {
				try {
					entryTable.getCellEditor(i, 2).stopCellEditing();
					entryTable.getCellEditor(i, 1).stopCellEditing();
				}catch(Exception e) {}
			}
			for(int i=0;i<rowcount;i++) {
				try {
					String argClassName=entryTable.getModel().getValueAt(i, 2).toString();
					Class clazz=TypeResolver.getInstance().getJavaClassForKBType(argClassName);
					if(clazz==null) {
						showErrorDialog(
							"Class \""
							+
							entryTable.getModel().getValueAt(i, 2).toString()
							+ "\" \ncouldn't be found in row "
							+ (i+1) + "!"
						);
						classesOk=false;
						rowNrOfBadClass=i;
						return classesOk;
					}
				}catch(Exception e) {
				}
			}
			return classesOk;
		}
		
		@SuppressWarnings("serial")
		class EntryTableModel extends AbstractTableModel {
			
			private String[] columnNames={"Annotation","Value","Class"};
			private Object[][] data;
			private Object[][] oldData;
			private boolean isList=false;
			
			public EntryTableModel(String[] annotations, String[] values, String[] classes,boolean isList) {
				//TODO handle when annotations, values, classes count not equal.
				this.isList=isList;
				int rowsCount;
				// A new list with no classes gets one row labelled "1" with an empty value and the
				// first known type name; in every other case classes must be non-null and gives
				// one row per element.
				if(isList&&(classes==null)) {
					rowsCount=1;
					data=new Object[3][rowsCount];
				}else{
					rowsCount=classes.length;
					data=new Object[3][rowsCount];
				}
				String a="";
				String v="";
				String c="";
				if(this.isList&&(classes==null)) {
					data[0][0]="1";
					data[1][0]="";
					try {
						data[2][0]=TypeResolver.getInstance().getAllKnownTypeNames()[0];
					}catch(Exception e) {
						e.printStackTrace();
					}
				}else {
					for(int i=0;i<rowsCount;i++) {
						// Labels fall back to 1-based row numbers; values and annotations, when
						// given, must be at least as long as classes because they are read by the
						// same index.
						if(annotations!=null) {
							a=annotations[i];
						}else {
							a=""+(i+1);
						}
						if(values!=null) v=values[i];
						//set class for row
						if(classes!=null) {
							c=classes[i];
						}else {
							try {
								c=TypeResolver.getInstance().getAllKnownTypeNames()[0];
							}catch(Exception e) {
								e.printStackTrace();
							}
						}
						data[0][i]=a;
						data[1][i]=v;
						data[2][i]=c;
					}
				}	
				fireTableDataChanged();
			}
			
			@Override
			public int getRowCount() {
				return data[0].length;
			}
	
			@Override
			public int getColumnCount() {
				return 3;
			}
			
			@Override
			public boolean isCellEditable(int row, int col) { 
				// The value column is always editable, the class column only for lists and the
				// annotation column never.
				if(col==1) return true;
				if((col==2)&&(this.isList)) return true;
				return false; 
			}
			
	        @Override
	        public Class getColumnClass(int c) {
	            return String.class;
	        }
			
			public Object[][] getData(){
				return data;
			}
			
			@Override
			public String getColumnName(int column) {
				return columnNames[column];
			}
			
			@Override
			public Object getValueAt(int rowIndex, int columnIndex) {
				return data[columnIndex][rowIndex];
			}
			
			@Override
			public void setValueAt(Object value, int row, int col) {
		        data[col][row]=value;
		        fireTableCellUpdated(row, col);
		    }
			
			/**
			 * Clears only the value column, keeping labels and classes.
			 */
			public void clearEdit() {
				for(int i=0;i<data[0].length;i++) {
					data[1][i]=null;
				}
				this.fireTableDataChanged();
			}
			
			/**
			 * Copies the data into arrays one row longer and appends a row numbered after the
			 * last, e.g. with two rows the new one is "3", with an empty value and the first known
			 * type name.
			 */
			public void addRow() {
				int length=data[0].length;
				oldData=data.clone();
				data=new Object[3][length+1];
				for(int i=0;i<oldData.length;i++) {
					for(int j=0;j<oldData[i].length;j++) {
						data[i][j]=oldData[i][j];
					}
				}
				data[0][length]=""+(length+1);
				data[1][length]="";
				try {
					data[2][length]=TypeResolver.getInstance().getAllKnownTypeNames()[0];
				}catch(Exception e) {
					e.printStackTrace();
				}			
				this.fireTableDataChanged();
			}
			
			/**
			 * Drops the last row by copying all but it into shorter arrays; a table never shrinks
			 * below one row, so with one row nothing happens.
			 */
			public void removeRow() {
				int length=data[0].length;
				if(length>1) {
					oldData=data.clone();
					data=new Object[3][length-1];
					for(int i=0;i<oldData.length;i++) {
						for(int j=0;j<oldData[i].length-1;j++) {
							data[i][j]=oldData[i][j];
						}
					}
					this.fireTableDataChanged();
				}
			}
		}	
	}

	/**
	 * True when the resolved class itself declares List among its directly implemented interfaces,
	 * as ArrayList does; interfaces reached only through a superclass or a sub-interface are not
	 * checked.
	 */
	private boolean isList(String className) {
		boolean retval=false;
		@SuppressWarnings("rawtypes")
		Class[] interfaces=null;
		try {
			interfaces=TypeResolver.getInstance().getJavaClassForKBType(className).getInterfaces();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for(int i=0;i<interfaces.length;i++) {
			if(interfaces[i].equals(List.class)) retval=true;
		}
		return retval;		
	}
	//OtherHelpers
	private void showErrorDialog(String errorMessage) {
		JOptionPane.showMessageDialog(parent, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Resets the texts, removes the extended view and selects the first type in the combo box.
	 */
	public void clear() {
		f_key.setText("");
		f_comment.setText("");
		f_value.setText("");
		this.removeExtendView();
		typeComboBox.setSelectedIndex(0);
	}
	
	/**
	 * Builds a new Entry from the current fields rather than changing the one being edited.
	 * Complex types take one argument per table row: class names become the parameter list and
	 * values are joined by the delimiter with a trailing one, e.g. rows "3" and "abc" give
	 * "3;abc;". It returns null when class validation fails.
	 */
	public Entry getEntry() {
		Entry retval=null;
		boolean complexClass=false;
		String clazz_String = ((String)(typeComboBox.getSelectedItem())).trim();
		Class clazz=null;
		try {
			complexClass=!TypeResolver.getInstance().isSimpleType(clazz_String);
		} catch (Exception e1) {
			complexClass=true;
		}
		try {
			//get class for type name
			clazz=TypeResolver.getInstance().getJavaClassForKBType(clazz_String);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//if value class is complex
		if(complexClass) {
			//use extended view to create Entry
			Class[] classes=extendedView.getClasses();
			if(classes!=null) {
				String value="";
				ArrayList parameters=new ArrayList();
				for(int i=0;i<classes.length;i++) {
					parameters.add(classes[i].getName());
					// An empty or null first value is stored as "null", which also makes value
					// non-empty for the next rows; later values are appended as they stand, so
					// rows "" and "x" give "null;x;".
					if(value.equals("")) {
						if(((String)(entryTable.getValueAt(i, 1)))==null) {
							value="null";
						}else{
							if(((String)(entryTable.getValueAt(i, 1))).equals("")) {
								value="null";
							}else {
								value=(String) (entryTable.getValueAt(i, 1));
							}
						}						
					}else {
						value+=(ARGUMENTS_DELIMITER+(String) (entryTable.getValueAt(i, 1)));
					}
				}
				value+=ARGUMENTS_DELIMITER;
				retval=new Entry(f_key.getText(),clazz.getName(),value,parameters,f_comment.getText());
			}
		}else {
			// The none type stores "null" with no parameter list; other simple types store the
			// field text with a single java.lang.String parameter.
			if(clazz.getName().equals(NoneValue.class.getName())) {
				retval=new Entry(f_key.getText(),clazz.getName(),"null",null,f_comment.getText());
			}else {
				ArrayList parameters=new ArrayList();
				parameters.add(String.class.getName());
				retval=new Entry(f_key.getText(),clazz.getName(),f_value.getText(),parameters,f_comment.getText());
			}
		}
		return retval;
	}
	
}
