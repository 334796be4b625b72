/*
 * Keeps the string entries of an editable combo box in a linked list, together with the current
 * selection, and fires list events so the attached view repaints. Null and duplicate entries are
 * ignored, and a newly added entry becomes the selection. A placeholder prompt stands for "no
 * selection" whenever the list empties or the selected entry is removed.
 */
package de.elririo.agent.platform.command;

import java.util.LinkedList;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

class KBComboBoxModel extends AbstractListModel implements MutableComboBoxModel
{
  private LinkedList<String> model;
  private String selectedItem;

  public KBComboBoxModel()
  {
    super();
    model = new LinkedList<String>();
    // The prompt is not a list element, so getSelectedItem returns it until something is added or
    // chosen.
    selectedItem = "Please choose an item from the list";
  }

  public void addElement(Object item)
  {
    if (item != null && !model.contains(item))
    {
      // Entries must be Strings; any other type fails this cast.
      model.add((String) item);
      setSelectedItem(item);
      fireIntervalAdded(this, model.size() - 1, model.size() - 1);
    }
  }

  public void insertElementAt(Object element, int index)
  {
    if (element != null && !model.contains(element))
    {
      model.add(index, (String) element);
      fireIntervalAdded(this, index, index);
      setSelectedItem(element);
    }
  }

  public void removeElement(Object item)
  {
    int index = model.indexOf(item);
    removeElementAt(index);
  }

  public void removeElementAt(int index)
  {
    if (index != -1)
    {
      String removed = model.remove(index);
      if (model.size() == 0 || removed.equals(selectedItem))
      {
        selectedItem = "Please choose an item from the list";
        fireContentsChanged(this, -1, -1);
      }
      fireIntervalRemoved(this, index, index);
    }
  }

  public Object getSelectedItem()
  {
    return selectedItem;
  }

  public void setSelectedItem(Object item)
  {
    int i = model.indexOf(item);
    // A value not in the list, such as text typed into the editor, leaves the old selection in
    // place; listeners are notified either way.
    if (i != -1)
    {
      selectedItem = model.get(i);
    }
    fireContentsChanged(this, -1, -1);
  }

  public Object getElementAt(int index)
  {
    return model.get(index);
  }

  public int getSize()
  {
    return model.size();
  }
}
