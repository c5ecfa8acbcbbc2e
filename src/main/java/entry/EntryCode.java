package entry;

/**
 * The main screen's tabs; an intent names one by its constant's name.
 */
public enum EntryCode {
    CODE_HOME,
    CODE_TEACHER,
    CODE_LEARN,
    CODE_MSG,
    CODE_MINE
}
