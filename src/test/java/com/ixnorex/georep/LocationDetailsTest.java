/*
 * Drives the location details screen under Robolectric: each test logs in, checks in at a location
 * and opens its details through openDetails, then reads fields, edits and saves, or checks whether
 * save can be tapped. The text and selected helpers read an EditText or a Spinner by view id.
 * Saves are checked afterwards through AddLocationTest's helpers. These look up what the server
 * stored under the SAVE endpoint, read the latest dialog's message, and fetch the next started
 * activity.
 */
package com.ixnorex.georep;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.MapDataObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The checked-in location's details, opened from its screen. */
@RunWith(RobolectricTestRunner.class)
public class LocationDetailsTest extends AppTest {

    /**
     * The endpoint path a save posts to; AddLocationTest.posted searches the requests stored under
     * it.
     */
    static final String SAVE = "Mobile_app_controller/insert_location_info_17112017";

    /** Logs in, checks in at the location and opens its details from the checked-in screen. */
    LocationInformationViewActivity openDetails(String email, String password, int id, String name) {
        logIn(email, password);
        // The dashboard is set up and its server calls awaited before the check-in, so the
        // check-in runs after whatever the dashboard loads at start.
        Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup();
        awaitServer();
        MapDataObject location = new MapDataObject();
        location.setLocation_id(id);
        location.setLocation_name(name);
        // The location carries only an id and a name, and its coordinates are 0, 0.
        LocationInformationActivity.checkIn(app, location, 0, 0);
        LocationInformationActivity info = Robolectric.buildActivity(LocationInformationActivity.class).setup().get();
        info.findViewById(R.id.btn_id_location_info_details).performClick();
        // The intent that the details click started is passed on, so the view activity is built
        // with the same extras the app gave it.
        LocationInformationViewActivity v = Robolectric.buildActivity(LocationInformationViewActivity.class,
                AddLocationTest.started(info, LocationInformationViewActivity.class)).setup().get();
        // Waits a second time, now for the details the view activity asks the server for.
        awaitServer();
        return v;
    }

    static String text(LocationInformationViewActivity v, int id) {
        // Throws ClassCastException if the id is not an EditText.
        return ((EditText) v.findViewById(id)).getText().toString();
    }

    static String selected(LocationInformationViewActivity v, int id) {
        // getSelectedItem is null on an empty spinner, so this throws NullPointerException when no
        // item is loaded.
        return ((Spinner) v.findViewById(id)).getSelectedItem().toString();
    }

    @Test
    public void showsTheCheckedInLocationsDetails() {
        // Every expected value below comes from the server's record for location 101.
        LocationInformationViewActivity v = openDetails("anna@example.com", "secret1", 101, "Corner Store");
        assertEquals("Corner Store", text(v, R.id.location_name1));
        assertEquals("1 Main Road", text(v, R.id.street_address1));
        assertEquals("Carla", text(v, R.id.contact_person1));
        assertEquals("120.00", text(v, R.id.balance_outstanding1));
        assertEquals("Retail", selected(v, R.id.location_type_spinner));
        assertEquals("North", selected(v, R.id.group_spinner));
        assertEquals("Coast", selected(v, R.id.region_spinner));
        assertEquals("Back door", selected(v, R.id.delivery_ins_spinner));
        assertEquals("Standard", selected(v, R.id.pricelist_spinner));
        // The text field for the type is hidden, and the type is read from location_type_spinner
        // instead.
        assertEquals(View.GONE, v.findViewById(R.id.location_type1).getVisibility());
    }

    @Test
    public void editAndSaveWithTheNameCheck() {
        LocationInformationViewActivity v = openDetails("quinn@example.com", "secret5", 150, "Quay Shop");
        // This location's group is shown as text, and the same value later comes back as the
        // posted location_group.
        assertEquals("East", text(v, R.id.group1));
        EditText name = v.findViewById(R.id.location_name1);
        // A slash fails the name check. Only the start of the message is compared, with the
        // spelling the app uses.
        name.setText("Quay/Shop");
        v.findViewById(R.id.save_location_information_view).performClick();
        assertTrue(AddLocationTest.dialogMessage().startsWith("Locaiton Name may not contain"));
        name.setText("");
        v.findViewById(R.id.save_location_information_view).performClick();
        // An empty name gets its own message.
        assertEquals("Location Name Required", AddLocationTest.dialogMessage());
        assertTrue(v.findViewById(R.id.save_location_information_view).isEnabled());
        // Neither refused save posted anything for location 150, and the button stayed enabled for
        // another try.
        assertNull(AddLocationTest.posted(SAVE, "location_id", "150"));

        // A valid new name, plus a contact with a non-ASCII letter that must arrive unchanged in
        // the posted parameters.
        name.setText("Quay Shop Two");
        ((EditText) v.findViewById(R.id.contact_person1)).setText("Quentin Zo\u00eb");
        v.findViewById(R.id.save_location_information_view).performClick();
        awaitServer();
        // Finds the stored save whose location_name is the new name, or null if none was posted.
        Map<String, String> p = AddLocationTest.posted(SAVE, "location_name", "Quay Shop Two");
        assertNotNull(p);
        assertEquals("150", p.get("location_id"));
        assertEquals("Quentin Zo\u00eb", p.get("contact_person"));
        assertEquals("East", p.get("location_group"));
        assertEquals("Location Updated Successfully!", AddLocationTest.dialogMessage());
        AddLocationTest.ok(v);
        // After OK on the success dialog, the app goes back to the location's info screen.
        AddLocationTest.started(v, LocationInformationActivity.class);
    }

    /** Details the server does not give leave nothing to save, so save cannot be tapped. */
    @Test
    public void noDetailsNoSave() {
        // The server has no details for id 999.
        LocationInformationViewActivity v = openDetails("quinn@example.com", "secret5", 999, "Nowhere");
        assertFalse(v.findViewById(R.id.save_location_information_view).isEnabled());
    }

    /** A save that cannot reach the server says it failed, and the screen stays for another try. */
    @Test
    public void unreachableSaveKeepsTheEdits() {
        LocationInformationViewActivity v = openDetails("quinn@example.com", "secret5", 150, "Quay Shop");
        String url = Constants.LocationInformationSave;
        // Port 1 on the loopback address refuses the connection, so the save fails without a
        // network. The finally block puts the real URL back even if the click throws, so later
        // tests post to the real endpoint.
        Constants.LocationInformationSave = "http://127.0.0.1:1/";
        try {
            v.findViewById(R.id.save_location_information_view).performClick();
            awaitServer();
        } finally {
            Constants.LocationInformationSave = url;
        }
        assertEquals("Failed to Upload!", AddLocationTest.dialogMessage());
        // The activity is not finishing, so the edits on screen are still there.
        assertFalse(v.isFinishing());
        assertTrue(v.findViewById(R.id.save_location_information_view).isEnabled());
    }
}
