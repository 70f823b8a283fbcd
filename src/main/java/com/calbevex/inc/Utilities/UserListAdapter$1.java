package com.calbevex.inc.Utilities;

import com.calbevex.inc.RealmObjectModels.User;

import java.util.Comparator;

public final class UserListAdapter$1 implements Comparator
{
    public UserListAdapter$1(UserListAdapter adapter)
    {
    }

    @Override
    public final int compare(Object first, Object second)
    {
        User user1 = (User)first;
        User user2 = (User)second;
        String firstName = user1.getName().getFirst() + " " + user1.getName().getLast();
        String secondName = user2.getName().getFirst() + " " + user2.getName().getLast();
        return firstName.compareToIgnoreCase(secondName);
    }
}
