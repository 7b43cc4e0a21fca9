/*
 * Checks the pinyin support behind alphabetical lists: CharacterParser turns Chinese characters
 * into toneless lowercase pinyin and leaves other characters as they are. Three comparators, for
 * projects, members and people, order beans by a letter field. The sort test gives each bean its
 * own index as its name, sorts with each comparator and reads the names back to compare them with
 * one expected order.
 */
package com.torbetix.brickie.widget;

import com.torbetix.brickie.bean.Member;
import com.torbetix.brickie.bean.Person;
import com.torbetix.brickie.bean.Project;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class PinyinTest {
    /**
     * The letters repeat on purpose: two "#" and two "A" entries test that equal letters compare
     * as 0 and keep their input order.
     */
    private static final String[] LETTERS = {"#", "C", "A", "#", "B", "A"};
    /** Indexes of LETTERS in sorted order: by letter, "#" last, equal letters kept in their order. */
    private static final String SORTED = "2 5 4 1 0 3";

    @Test
    public void chineseNamesGetTheirPinyinOthersStay() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zhangsan", parser.getSpelling("张三"));
        assertEquals("beijinglu", parser.getSpelling("北京路"));
        // Latin letters keep their case and digits stay, so only 李 becomes "li".
        assertEquals("Tomli", parser.getSpelling("Tom李"));
        assertEquals("2haolou", parser.getSpelling("2号楼"));
    }

    @Test
    public void everyComparatorPutsHashAfterLettersAndOrdersByLetter() {
        List<Project.ResultBean> projects = new ArrayList<>();
        List<Member.ResultBean> members = new ArrayList<>();
        List<Person> people = new ArrayList<>();
        for (int i = 0; i < LETTERS.length; i++) {
            Project.ResultBean project = new Project.ResultBean();
            Member.ResultBean member = new Member.ResultBean();
            Person person = new Person();
            // Each name is the entry's index, so the sorted list can be read back as a string of
            // indexes.
            project.setName("" + i);
            member.setName("" + i);
            person.setName("" + i);
            project.setLetter(LETTERS[i]);
            member.setLetter(LETTERS[i]);
            person.setLetter(LETTERS[i]);
            projects.add(project);
            members.add(member);
            people.add(person);
        }
        ProjectPinyinComparator byProject = new ProjectPinyinComparator();
        MemberPinComparator byMember = new MemberPinComparator();
        PersonPinComparator byPerson = new PersonPinComparator();
        // Entries 0 and 3 both carry "#", so they must compare equal; Collections.sort is stable,
        // so 0 then stays ahead of 3.
        assertEquals(0, byProject.compare(projects.get(0), projects.get(3)));
        assertEquals(0, byMember.compare(members.get(0), members.get(3)));
        assertEquals(0, byPerson.compare(people.get(0), people.get(3)));
        Collections.sort(projects, byProject);
        Collections.sort(members, byMember);
        Collections.sort(people, byPerson);
        StringBuilder p = new StringBuilder(), m = new StringBuilder(), s = new StringBuilder();
        for (int i = 0; i < LETTERS.length; i++) {
            // Names are joined by single spaces with no leading space, matching the layout of
            // SORTED.
            p.append(i == 0 ? "" : " ").append(projects.get(i).getName());
            m.append(i == 0 ? "" : " ").append(members.get(i).getName());
            s.append(i == 0 ? "" : " ").append(people.get(i).getName());
        }
        // Expected order: A at 2 and 5, then B at 4, C at 1, and "#" last at 0 and 3.
        assertEquals(SORTED, p.toString());
        assertEquals(SORTED, m.toString());
        assertEquals(SORTED, s.toString());
    }
}
