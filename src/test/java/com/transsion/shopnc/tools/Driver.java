package com.transsion.shopnc.tools;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.Config;

/**
 * The start: boots the app under Robolectric as the manifest says, opens its launcher and then
 * takes commands from stdin (see Host.run), printing the screen after each.
 */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class Driver {

    public static void main(String[] args) {
        // Robolectric's asset manager warns "Invalid ID 0x00000000." for every drawable given as a plain colour: not the app's output.
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true) {
            @Override
            public PrintStream format(String format, Object... args) {
                return format.startsWith("Invalid ID 0x%08x") && args.length == 1 && Integer.valueOf(0).equals(args[0]) ? this : super.format(format, args);
            }
        });
        Result r = new JUnitCore().run(Driver.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Robolectric leaves non-daemon threads behind.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Host host = new Host();
        System.out.print(host.run("start"));
        System.out.print(host.run("help"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line.trim());
                System.out.print(host.run(line));
                System.out.flush();
            }
        }
    }
}
