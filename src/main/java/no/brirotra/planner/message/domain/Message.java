/*
 * Two nullable message texts with null-safe equality; containMessage needs both texts non-empty,
 * while maintenanceMessageHasContent accepts an empty long text.
 */
package no.brirotra.planner.message.domain;

import java.io.Serializable;

/**
 * Holds a short and a long message text.
 */
public class Message implements Serializable {

  public String shortMessage;
  public String longMessage;

  public Message(String key, String description) {
    this.shortMessage = key;
    this.longMessage = description;
  }

  public boolean containMessage() {
    return shortMessage != null && !shortMessage.isEmpty() &&
        longMessage != null && !longMessage.isEmpty();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Message that = (Message) o;

    // Null-safe comparison: two null fields count as equal, a null against a non-null does not.
    if (shortMessage != null ? !shortMessage.equals(that.shortMessage) : that.shortMessage != null) {
      return false;
    }
    if (longMessage != null ? !longMessage.equals(that.longMessage) : that.longMessage != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = shortMessage != null ? shortMessage.hashCode() : 0;
    result = 31 * result + (longMessage != null ? longMessage.hashCode() : 0);
    return result;
  }

  /**
   * Unlike containMessage, an empty but non-null long text still counts, so ("A", "") passes here
   * and fails there.
   */
  public boolean maintenanceMessageHasContent() {
    return shortMessage != null && !shortMessage.isEmpty() && longMessage != null;
  }
}
