/*
 * A node of the address-book tree: it links to its parent and children, and holds a level, an id,
 * a title and an AddressBookItem. All members are plain getters and setters, so nothing keeps them
 * consistent. setChildren neither sets each child's parent nor updates childCount, and level is
 * not derived from depth.
 */
package cn.telvobex.android.library.view.addressbooklistview.model;

import cn.telvobex.android.protocol.model.AddressBookItem;

import java.io.Serializable;
import java.util.ArrayList;

public final class AddressBookEntry
  implements Serializable
{
  /**
   * Java serialization follows these links, so writing one entry also writes the parents and
   * children connected to it.
   */
  private ArrayList<AddressBookEntry> children;
  private int childCount;
  private String id;
  private AddressBookItem item;
  private int level;
  private AddressBookEntry parent;
  private String title;

  public final String getId()
  {
    return this.id;
  }

  public final void setLevel(int level)
  {
    this.level = level;
  }

  public final void setParent(AddressBookEntry parent)
  {
    this.parent = parent;
  }

  public final void setAddressBookItem(AddressBookItem item)
  {
    this.item = item;
  }

  public final void setId(String id)
  {
    this.id = id;
  }

  public final void setChildren(ArrayList<AddressBookEntry> children)
  {
    this.children = children;
  }

  public final String getTitle()
  {
    return this.title;
  }

  public final void setChildCount(int childCount)
  {
    this.childCount = childCount;
  }

  public final void setTitle(String title)
  {
    this.title = title;
  }

  public final int getLevel()
  {
    return this.level;
  }

  public final int getChildCount()
  {
    return this.childCount;
  }

  public final AddressBookItem getAddressBookItem()
  {
    return this.item;
  }

  public final ArrayList<AddressBookEntry> getChildren()
  {
    return this.children;
  }

  public final AddressBookEntry getParent()
  {
    return this.parent;
  }
}
