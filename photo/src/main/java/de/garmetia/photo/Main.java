/*
 * Plugs photo-specific behaviour into the generic UtilAppl application through overridden hooks.
 * It seeds default external-tool menu entries and validates properties whose keys belong to
 * Setting. It also maps function keys and long key names to Setting or UtilSetting members. The
 * menu bar and interpreter are shared fields, each created on first request and then reused.
 */
package de.garmetia.photo;

import de.garmetia.util.KeyAble;
import de.garmetia.util.PropertyEntry;
import de.garmetia.util.UtilAppl;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilMenuBar;
import de.garmetia.util.UtilProperties;
import de.garmetia.util.UtilSetting;

import java.util.logging.Level;

import javafx.scene.input.KeyCode;

/**
 * Photo- Main Appl
 */
public final class Main extends UtilAppl {

    public static void main(final String... pArgs) {
        launch(pArgs);
    }

    @Override
    protected void applSpecificUtilMenu() {
        // The results are combined with |= so that every putIfEmpty call runs; if any call returns
        // true, the refresh and the store happen only once.
        boolean lNecessary = false;
        lNecessary |= UtilProperties.PROP.putIfEmpty(UtilSetting.MenuTools2, "gimp-2.10");
        lNecessary |= UtilProperties.PROP.putIfEmpty(UtilSetting.MenuTools3, "googleearth");
        lNecessary |= UtilProperties.PROP.putIfEmpty(UtilSetting.MenuTools4, "i_view64");
        lNecessary |= UtilProperties.PROP.putIfEmpty(UtilSetting.MenuTools6, "Riot");
        if (lNecessary) {
            refreshNecessary();
            UtilProperties.PROP.storeNecessary();
        }
    }

    @Override
    protected boolean checkProperty(final PropertyEntry pPropertyEntry) {
        final String lKey = pPropertyEntry.key();
        // Keys without Setting's class name as prefix are left to the base class check.
        if (!lKey.startsWith(Setting.class.getName())) {
            return super.checkProperty(pPropertyEntry);
        }
        try {
            final String lValue = pPropertyEntry.value();
            // Setting.valueOf throws for a name that is not a Setting constant; the outer catch
            // logs this and the method returns false.
            return switch (Setting.valueOf(pPropertyEntry.name())) {
            case MenuExifExtract -> {
                try {
                    // For MenuExifExtract the value must be the exact name of an
                    // ExifExtractorToolEnum constant; any other value is logged and rejected.
                    ExifExtractorToolEnum.valueOf(lValue);
                    yield true;
                } catch (final Exception e) {
                    UtilException.log(Level.SEVERE, e, "VALUE:%1$s:%2$s:%3$s", Setting.MenuExifExtract, //$NON-NLS-1$
                            ExifExtractorToolEnum.class.getName(), lValue);
                    yield false;
                }
            }
            default -> Setting.valueOf(pPropertyEntry.name()).checkValueType(lValue);
            };
        } catch (final Exception e) {
            UtilException.log(Level.SEVERE, e, "EXCEPTION:%1$s", "checkPropertyKern " + lKey);
        }
        return false;
    }

    @Override
    public String getHelpContent() {
        return PhotoException.nls(getHelpContentKey());
    }

    @Override
    protected KeyAble getKeyAbleFromKey(final String pKeyLongName) {
        // Long names starting with the photo package resolve against Setting, and all other names
        // resolve against UtilSetting.
        return getKeyAbleFromKeyFunction(pKeyLongName, pKeyLongName.startsWith("de.garmetia.photo") ? Setting::valueOf : UtilSetting::valueOf);
    }

    @Override
    protected KeyAble getKeyAbleFromKeyCode(final KeyCode pKeyCode) {
        return switch (pKeyCode) {
        case F3  -> Setting.MenuShowIrfanview;
        case F4  -> Setting.MenuShowEdit;
        case F5  -> Setting.MenuCopySourceTarget;
        case F7  -> Setting.MenuShowCreate;
        case F8  -> Setting.MenuShowUpdate;
        case F9  -> Setting.MenuGpsDisplay;
        case F11 -> Setting.MenuKmlGoogleEarth;
        // Keys not listed here, such as F6, fall through to the base mapping.
        default  -> super.getKeyAbleFromKeyCode(pKeyCode);
        };
    }

    @Override
    protected UtilMenuBar getMenuBar() {
        if (menuBar == null) {
            // handleEvent is handed to the menu bar as its callback, so menu actions reach this
            // application.
            this.menuBar = new MenuBar(this::handleEvent);
        }
        return menuBar;
    }

    @Override
    protected String getTitle() {
        return PhotoException.nls(Setting.MenuPhoto.key());
    }

    @Override
    protected void initInterpreter() {
        if (interpreter == null) {
            interpreter = new Interpreter(this);
        }
    }

}
