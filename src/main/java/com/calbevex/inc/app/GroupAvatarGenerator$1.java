package com.calbevex.inc.app;

import java.util.Comparator;

// Orders user entries by descending user id.
public final class GroupAvatarGenerator$1
  implements Comparator
{
  public GroupAvatarGenerator$1(GroupAvatarGenerator generator)
  {
  }

  @Override
  public final int compare(Object first, Object second)
  {
    GroupAvatarGenerator.UserEntry firstEntry = (GroupAvatarGenerator.UserEntry)first;
    // Positive when the second entry has the larger user id, which sorts ids descending.
    return ((GroupAvatarGenerator.UserEntry)second).userId - firstEntry.userId;
  }
}
