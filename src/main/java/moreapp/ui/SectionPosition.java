package moreapp.ui;

/**
 * Holds the result of find_section_num_data: a section index and the item offset inside it.
 */
public final class SectionPosition {
    public int offset;
    public int section;

    public SectionPosition() {
        this.offset = 0;
        this.section = 0;
    }

    // Leaves both fields at their default values.
    public SectionPosition(int value) {}
}
