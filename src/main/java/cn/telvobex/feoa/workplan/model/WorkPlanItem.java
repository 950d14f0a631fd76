/*
 * Holds the fields of one work plan row. The boolean read can only be set to true, through
 * markRead. It is separate from the string read flag, which the list adapter sets and tests as "0"
 * or "1".
 */
package cn.telvobex.feoa.workplan.model;

public final class WorkPlanItem
{
  private String planId;
  private boolean read;
  private String title;
  private String sendTime;
  private String sender;
  private String sortKey;
  /**
   * Kept as text; the adapter compares it with "0" and "1".
   */
  private String readFlag;

  public final void setPlanId(String planId)
  {
    this.planId = planId;
  }

  public final boolean isRead() {
    return read;
  }

  public final void markRead() {
  this.read = true;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final String getPlanId() {
    return planId;
  }

  public final void setSendTime(String sendTime) {
    this.sendTime = sendTime;
  }

  public final String getTitle() {
    return title;
  }

  public final void setSender(String sender) {
    this.sender = sender;
  }

  public final String getSendTime() {
    return sendTime;
  }

  public final void setSortKey(String sortKey) {
    this.sortKey = sortKey;
  }

  public final String getSender() {
    return sender;
  }

  public final void setReadFlag(String readFlag) {
    this.readFlag = readFlag;
  }

  public final String getSortKey() {
    return sortKey;
  }

  public final String getReadFlag() {
    return readFlag;
  }
}
