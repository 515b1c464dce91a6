/*
 * Shows a rating prompt and handles its commands. show builds a new alert on each call, with Rate
 * plus either Exit or Back depending on exitOnRate. Rate opens the store page through
 * platformRequest and records in storage whether the request went through.
 */
package unnamed;

import com.sensiblemobiles.efishing.EnjoyFishingMidlet;
import com.sensiblemobiles.efishing.RecordStorage;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class RateAlert implements CommandListener {

    private String title = "";
    private Command rateCommand;
    private Command exitCommand;
    private Command backCommand;
    private EnjoyFishingMidlet midlet;

    /**
     * Kept from show for commandAction.
     */
    private boolean exitOnRate = true;
    private Alert alert;

    public RateAlert(EnjoyFishingMidlet midlet, String title) {
        this.title = title;
        this.midlet = midlet;
    }

    public final void show(boolean exitOnRate) {
        this.exitOnRate = exitOnRate;
        alert = new Alert(title);
        // When this device check is true, Back is added here and Exit is never added, so Back is
        // the way out and it stops the midlet.
        if (EnjoyFishingMidlet.isNokiaAsha501()) {
            backCommand = new Command("Back", Command.BACK, 2);
            alert.addCommand(backCommand);
        }
        alert.setString("Why not send love to us by rating.");       
        alert.setTimeout(Alert.FOREVER);
        rateCommand = new Command("Rate", Command.OK, 1);
        if (exitOnRate) {
            exitCommand = new Command("Exit", Command.EXIT, 2);
        } else if (!EnjoyFishingMidlet.isNokiaAsha501()) {
            backCommand = new Command("Back", Command.BACK, 2);
        }

        alert.addCommand(rateCommand);
        if (exitOnRate) {
            if (!EnjoyFishingMidlet.isNokiaAsha501()) {
                alert.addCommand(exitCommand);
            }
        } else {
            alert.addCommand(backCommand);
        }
        alert.setCommandListener(this);
        Display.getDisplay(midlet).setCurrent(alert);

    }

    public final void commandAction(Command c, Displayable d) {
        if (c == rateCommand) {
            
            try {

                // platformRequest returns true when the midlet must exit before the request can be
                // served. When exitOnRate is set, the midlet is then destroyed; otherwise it is
                // only paused.
                boolean mustExit = midlet.platformRequest("http://store.ovi.mobi/content/390121/comments/add");
                if (exitOnRate) {
                    if (mustExit) {
                        midlet.notifyDestroyed();
                    } else {
                        midlet.notifyPaused();
                    }
                }
                // Yes is written only when platformRequest did not throw; any exception records
                // No.
                RecordStorage.writeRecord("Rated", "Yes");
            } catch (ConnectionNotFoundException e) {
                RecordStorage.writeRecord("Rated", "No");
            } catch (Exception e) {
                RecordStorage.writeRecord("Rated", "No");
            }
        } else if (c == exitCommand) {
            
            midlet.midpStop();
        } else if (c == backCommand) {
            if (EnjoyFishingMidlet.isNokiaAsha501()) {
               midlet.midpStop();
            } else {
               // Elsewhere, Back returns to the main canvas.
               EnjoyFishingMidlet.midlet.callMainCanvas();
            }

        }
    }

}
