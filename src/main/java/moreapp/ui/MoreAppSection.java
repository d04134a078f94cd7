/*
 * Groups app items under a section title and turns a flat list position into a section index plus
 * the offset inside that section, walking the sections in list order.
 */
package moreapp.ui;

import java.util.ArrayList;

public final class MoreAppSection {

    public String title = "";
    public ArrayList<MoreAppItem> moreAppItemList;

    public MoreAppSection(String title) {
        this.moreAppItemList = new ArrayList<>();
        this.title = title;
    }

    // Maps a flat list position to its section and the offset inside that section.
    public static SectionPosition find_section_num_data(int index, ArrayList<MoreAppSection> sectionList) {
        SectionPosition section_num_data = new SectionPosition();
        int sec_in_index = 0;
        int item_in_index = index;

        while (true) {
            // Subtracts each section's size in turn, so empty sections are stepped over. With
            // sizes 3 and 2, index 4 leaves 1 after section 0, then 1 - 2 < 0 stops at section 1,
            // offset 1. The index must be below the total item count.
            int remaining_data = item_in_index - sectionList.get(sec_in_index).moreAppItemList.size();
            if (remaining_data >= 0) {
                item_in_index = remaining_data;
                sec_in_index++;
            } else {
                section_num_data.offset = item_in_index;
                section_num_data.section = sec_in_index;
                return section_num_data;
            }
        }
    }
}
