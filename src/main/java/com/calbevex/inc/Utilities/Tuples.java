package com.calbevex.inc.Utilities;

import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.Message;

/**
 * Small holders pairing an index or position with a label, message, group or friend. Except the
 * browser events they are inner classes, so each one needs an enclosing Tuples instance to be
 * created.
 */
public final class Tuples {
    /**
     * Opens the browser screen. The call screen posts it as BrowserEvent, and a call whose browser
     * sharing changes with no browser listener posts it as Placeholder.
     */
    public static class OpenBrowserEvent {
    }

    public static final class BrowserEvent extends OpenBrowserEvent {
    }

    public static final class Placeholder extends OpenBrowserEvent {
    }

    /**
     * MessageEntry and MessageRecord have the same fields and no constructor, so fields start null
     * and 0.
     */
    public final class MessageEntry {
        public String label;
        public Message message;
        public int index;
    }

    public final class MessageRecord {
        public String label;
        public Message message;
        public int index;
    }

    public final class GroupPosition {
        public int index;
        public Group group;

        public GroupPosition(int index, Group group) {
            this.index = index;
            this.group = group;
        }
    }

    /**
     * Fields here are private with no accessors, so values set at construction cannot be read
     * back.
     */
    public final class LabeledValue {
        private String label;
        private int index;

        public LabeledValue(int index, String label) {
            this.index = index;
            this.label = label;
        }
    }

    public final class Position {
        public int value;

        public Position(int value) {
            this.value = value;
        }
    }

    public final class Marker {
        private int value;

        public Marker(int value) {
            this.value = value;
        }
    }

    public final class Index {
        public int value;

        public Index(int value) {
            this.value = value;
        }
    }

    public final class NamedIndex {
        private String label;
        public int index;//named index

        public NamedIndex(int index, String label) {
            this.index = index;
            this.label = label;
        }
    }

    /**
     * The no-argument constructor sets enabled true and leaves count 0. The int constructor sets
     * count and leaves enabled false.
     */
    public final class Flags {
        private boolean enabled;
        private int count;

        public Flags() {
            enabled = true;
        }

        public Flags(int count) {
            this.count = count;
        }
    }

    public final class Offset {
        public int value;

        public Offset(int value) {
            this.value = value;
        }

    }

    public final class TaggedIndex {
        private String label;
        public int index;

        public TaggedIndex(int index, String label) {
            this.index = index;
            this.label = label;
        }
    }

    public final class IndexedLabel {
        private String label;
        public int index;

        //label with index
        public IndexedLabel(int index, String label) {
            this.index = index;
            this.label = label;
        }
    }

    public final class IndexedText {
        public int index;
        private String text;

        public IndexedText(int index, String text) {
            this.index = index;
            this.text = text;
        }
    }

    //friend in position
    public final class FriendPosition{
        private Friend friend;
        private int position;

        public FriendPosition(Friend friend, int position) {
            this.friend = friend;
            this.position = position;
        }
    }
}
