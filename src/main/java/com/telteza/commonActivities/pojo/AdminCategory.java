/*
 * Builds a two-level category tree from the JSON array held statically in DashBoardActivity.
 * getCategories turns each array entry into one top-level AdminCategory named by its "header"
 * value. When both "child" and "isNew" are something other than "NA", generateChildren splits them
 * on commas to fill that entry's children and selection lists. get rebuilds the whole list on
 * every call and searches it by name, so the results follow whatever the static array holds at
 * that moment.
 */
package com.telteza.commonActivities.pojo;

import com.telteza.DashBoardActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminCategory {
    /**
     * Child categories; only generateChildren fills these, and each one holds a name and empty
     * lists of its own.
     */
    public ArrayList<AdminCategory> children = new ArrayList<AdminCategory>();
    public ArrayList<String> selection = new ArrayList<String>();
    public String name;


    public AdminCategory() {
        super();
    }

    public AdminCategory(String name) {
        this();
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * The whole user-group list is appended once per child, so child "a,b" with groups "x,y" gives
     * children [a, b] and selection [x, y, x, y].
     */
    private void generateChildren(String str_child, String str_user_group) {
        String child[] = str_child.split(",");
        String user_group[] = str_user_group.split(",");
        for (String s : child) {
            AdminCategory cat = new AdminCategory(s);
            this.children.add(cat);
            for (String user : user_group) {
                selection.add(user);
            }
        }
    }


    /**
     * An entry that throws JSONException, such as one missing a key, is logged and skipped, and
     * the loop moves on to the next entry.
     */
    public static ArrayList<AdminCategory> getCategories() {
        ArrayList<AdminCategory> categories = new ArrayList<AdminCategory>();

        for (int i = 0; i < DashBoardActivity.jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = DashBoardActivity.jsonArray.getJSONObject(i);
                String header = jsonObject.getString("header");
                AdminCategory cat = new AdminCategory(header);
                String child = jsonObject.getString("child");
                String user_group = jsonObject.getString("isNew");
                // A header whose child or isNew value is exactly "NA" is still added, but with no
                // children and an empty selection.
                if (!(child.equals("NA")) && !(user_group.equals("NA"))) {
                    cat.generateChildren(child, user_group);
                }
                categories.add(cat);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return categories;
    }


    /**
     * Returns the first category whose header matches exactly, or null when none matches.
     */
    public static AdminCategory get(String name) {
        ArrayList<AdminCategory> list = getCategories();
        for (AdminCategory ac : list) {
            if (ac.name.equals(name)) {
                return ac;
            }
        }
        return null;
    }

}
