package com.calbevex.inc.app;

import java.util.Comparator;

// Orders user entries by descending message count.
public final class GroupAvatarGenerator$1
  implements Comparator
{
  public GroupAvatarGenerator$1(GroupAvatarGenerator generator)
  {
  }

  @Override
  public final int compare(Object first, Object second)
  {
    GroupAvatarGenerator.UserImageEntry firstEntry = (GroupAvatarGenerator.UserImageEntry)first;
    // Positive when the second entry has the larger count, which sorts counts descending.
    return ((GroupAvatarGenerator.UserImageEntry)second).messagesCount - firstEntry.messagesCount;
  }
}
