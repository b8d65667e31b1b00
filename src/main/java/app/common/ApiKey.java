/*
 * Names the string keys used for chat data, each constant carrying its literal key in the public
 * key field, which callers read directly.
 */
package app.common;

/**
 * Chat Api key that used in app.
 */
public enum ApiKey {
    READ("read"),
    NAME("name"),
    GROUP_DESCRIPTION("groupDescription"),
    CREATION_DATE("creation-date"),
    TYPE_4("type_v4"),
    DELETED("deleted"),
    OWNER("owner"),
    MEMBER("member"),
    STATUS("status"),
    USERS("users"),
    DETAILS("details"),
    CHAT("chat"),
    THREADS("threads"),
    LAST_MESSAGES("lastMessage"),
    DATE("date"),
    JSON("JSON"),
    PAYLOAD("payload"),
    TYPE("type"),
    MESSAGES("messages"),
    SHORT_URL_BY_KEY("shortUrlByKey"),
    SHORT_URL_BY_PARAM("shortUrlByParam"),
    SOCIETY_ID("societyId"),
    FORUM_ID("forumId"),
    USER_FIREBASE_ID("user-firebase-id"),
    USER_NAME("userName"),
    TYPING("typing"),
    UPDATED_ON("updatedOn"),
    USER_ID("userId"),
    REPLY_OF("replyOf");
    public String key;

    ApiKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // Returns the lowercased constant name rather than key, so USER_ID prints "user_id" while
        // its key is "userId".
        return super.toString().toLowerCase();
    }
}
