/*
 * Pairs a list position with a Topic, a UserResponse and a Member author. Only visible can change
 * after construction.
 */
package comments2;

import members.Member;

import app.user2.UserResponse;

import topic.model.Topic;

public final class Item {
    public boolean visible;
    public final Member author;
    public final Topic data;
    public final UserResponse source;
    public final int position;

    public Item(int i, Topic topic, UserResponse userResponse, Member member) {
        this.position = i;
        this.data = topic;
        this.source = userResponse;
        this.author = member;
    }
}
