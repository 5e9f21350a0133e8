package com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the windows as a person would; runs in the build folder, where users.txt is kept. */
class ShopTest {

	private static final Path USERS = Path.of("users.txt");

	@BeforeEach
	void noUsers() throws Exception {
		// Each test starts with no saved accounts.
		Files.deleteIfExists(USERS);
	}

	@AfterEach
	void closeWindows() throws Exception {
		// Leftover windows would otherwise be found by showing in the next test.
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@Test
	void registerAppendsAccountAndRefusesSameNameAgain() throws Exception {
		Login login = show(new Login());
		type(login, 0, "amy");
		type(login, 1, "pw");
		press(button(login, "註冊"));
		assertEquals("註冊成功，請登入", dialog());
		assertEquals(List.of("amy,pw"), Files.readAllLines(USERS));
		press(button(login, "註冊"));
		assertEquals("用戶已存在", dialog());

		// A new Login still sees the saved name, so the duplicate check goes by the file.
		Login again = show(new Login());
		type(again, 0, "amy");
		type(again, 1, "other");
		press(button(again, "註冊"));
		assertEquals("用戶已存在", dialog());
	}

	@Test
	void loginOpensOrderWindowOnlyForRegisteredPair() throws Exception {
		Files.write(USERS, List.of("amy,pw"));
		Login login = show(new Login());
		press(button(login, "登　入"));
		assertEquals("帳號／密碼錯誤，請重新輸入", dialog());
		type(login, 0, "amy");
		type(login, 1, "bad");
		press(button(login, "登　入"));
		assertEquals("帳號／密碼錯誤，請重新輸入", dialog());
		assertNull(showing(Ex1.class));

		type(login, 1, "pw");
		press(button(login, "登　入"));
		Ex1 ex1 = showing(Ex1.class);
		assertFalse(login.isDisplayable());
		assertTrue(all(ex1, JLabel.class).stream().anyMatch(l -> "歡迎amy光臨天天吃水果".equals(l.getText())));
		assertEquals("amy", field(ex1, 4).getText());
	}

	@Test
	void addOrderShowsCountsAndTotal() throws Exception {
		Ex1 ex1 = order("bob", "2", "1", "1");
		String out = output(ex1, 0);
		assertTrue(out.contains("貴賓姓名：bob"), out);
		assertTrue(out.contains("青森蘋果(250元/箱)數量：2\n麻豆文旦(500元/箱)數量：1\n北極熊櫻桃(1250元/箱)數量：1"), out);
		// 2 × 250 + 500 + 1250 = 2250.
		assertTrue(out.endsWith("總金額：2250"), out);

		type(ex1, 2, "-1");
		press(button(ex1, "加入訂單"));
		assertEquals("不可以輸入負數", dialog());
		press(button(ex1, "清　除"));
		type(ex1, 1, "x");
		press(button(ex1, "加入訂單"));
		assertEquals("For input string: \"x\"", dialog());
		assertEquals("", output(ex1, 0));

		Order changed = new Order("bob", 1, 0, 0);
		changed.setCherry(2);
		// 250 + 2 × 1250 = 2750; getSum50 is half of that, 1375.
		assertTrue(changed.showTotal().endsWith("總金額：2750"), changed.showTotal());
		assertEquals(1375, changed.getSum50());
	}

	@Test
	void gameFollowsTheRulesAndOnlyAWinGivesTheDiscount() throws Exception {
		Map<String, String> beats = Map.of("剪刀", "布", "石頭", "剪刀", "布", "石頭");
		Ex1 ex1 = order("bob", "4", "0", "0");
		press(button(ex1, "猜拳遊戲"));
		Ex2 closed = showing(Ex2.class);
		// Closing the game window disposes only that window; the order window stays open.
		edt(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
		assertFalse(closed.isDisplayable());
		assertTrue(ex1.isShowing());
		boolean won = false, lost = false;
		// Runs until both a win and a non-win have been seen and all three choices (i % 3) have
		// been tried, with a cap of 100 rounds.
		for (int i = 0; i < 100 && !(won && lost && i >= 3); i++) {
			// Clearing is needed before each round, because a played game refuses another until
			// the form is cleared.
			press(button(ex1, "清　除"));
			press(button(ex1, "猜拳遊戲"));
			Ex2 ex2 = showing(Ex2.class);
			int choice = i % 3;
			edt(() -> all(ex2, JComboBox.class).get(0).setSelectedIndex(choice));
			press(button(ex2, "跟老板猜拳"));
			String said = dialog();
			String you = said.substring(0, said.indexOf("(你)ｖｓ"));
			String owner = said.substring(said.indexOf("ｖｓ") + 2, said.indexOf(" - "));
			// The expected result is worked out again from the rules, using the two picks read
			// back from the message.
			String result = you.equals(owner) ? "平手！" : beats.get(you).equals(owner) ? "你贏了！" : "你輸了！";
			assertEquals(you + "(你)ｖｓ" + owner + " - " + result, said);

			press(button(ex1, "領取遊戲折扣"));
			boolean win = result.equals("你贏了！");
			// 4 apples at 250 is 1000, so only a win shows half of that, 500.
			assertEquals(win, output(ex1, 0).contains("5折後金額:500"), said);
			won |= win;
			lost |= !win;
			press(button(ex1, "猜拳遊戲"));
			assertEquals("您已經玩過猜拳遊戲，無法再次進行。", dialog());
		}
		assertTrue(won && lost);
	}

	@Test
	void discountShowsHalfTheTotal() throws Exception {
		Ex1 ex1 = order("bob", "2", "1", "1");
		ex1.setGameResult(true);
		press(button(ex1, "領取遊戲折扣"));
		assertTrue(output(ex1, 0).endsWith("總金額：2250\n恭喜　猜拳贏了\n5折後金額:1125"), output(ex1, 0));
	}

	@Test
	void changeIsBrokenDownAndShortPaymentsRefused() throws Exception {
		Ex1 ex1 = order("bob", "2", "1", "1");
		press(button(ex1, "找零"));
		assertEquals("請輸入付款金額！", dialog());
		pay(ex1, "2000");
		assertEquals("付現金額要大於訂單金額", dialog());
		pay(ex1, "3000");
		// 3000 − 2250 = 750, which is 7 hundreds, 5 tens and 0 ones.
		assertTrue(output(ex1, 1).endsWith("付現金額：3000\n找零金額：750\n找1元幾個：\t0\n找10元幾個：\t5\n找100元幾張：\t7"),
				output(ex1, 1));

		order(ex1, "1", "0", "0");
		pay(ex1, "2000");
		// 2000 − 250 = 1750, which is 17 hundreds and 5 tens.
		assertTrue(output(ex1, 1).endsWith("找零金額：1750\n找1元幾個：\t0\n找10元幾個：\t5\n找100元幾張：\t17"), output(ex1, 1));

		order(ex1, "4", "0", "0");
		ex1.setGameResult(true);
		// 4 × 250 = 1000, halved to 500 by the win; 800 − 500 = 300, so change uses the discounted
		// total.
		pay(ex1, "800");
		assertTrue(output(ex1, 1).endsWith("找零金額：300\n找1元幾個：\t0\n找10元幾個：\t0\n找100元幾張：\t3"), output(ex1, 1));
	}

	@Test
	void clearEmptiesTheFormAndAllowsAnotherGame() throws Exception {
		Ex1 ex1 = order("bob", "2", "1", "1");
		pay(ex1, "3000");
		ex1.setHasPlayedRockPaperScissors(true);
		press(button(ex1, "清　除"));
		List<String> fields = new ArrayList<>();
		for (int i : new int[] { 0, 1, 2, 3, 5 })
			fields.add(field(ex1, i).getText());
		// The cleared quantity fields hold a full-width zero.
		assertEquals(List.of("", "０", "０", "０", ""), fields);
		assertEquals("", output(ex1, 0));
		assertEquals("", output(ex1, 1));
		press(button(ex1, "猜拳遊戲"));
		assertTrue(showing(Ex2.class) != null);
	}

	private Ex1 order(String name, String apple, String shaddock, String cherry) throws Exception {
		Ex1 ex1 = show(new Ex1("amy"));
		type(ex1, 0, name);
		order(ex1, apple, shaddock, cherry);
		return ex1;
	}

	private void order(Ex1 ex1, String apple, String shaddock, String cherry) throws Exception {
		type(ex1, 1, apple);
		type(ex1, 2, shaddock);
		type(ex1, 3, cherry);
		press(button(ex1, "加入訂單"));
	}

	private void pay(Ex1 ex1, String cash) throws Exception {
		type(ex1, 5, cash);
		press(button(ex1, "找零"));
	}

	private static <T extends Window> T show(T window) throws Exception {
		edt(() -> window.setVisible(true));
		return window;
	}

	private static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** A click as a person gives it: the action listeners, then a MOUSE_CLICKED for the mouse listeners. */
	private static void press(AbstractButton b) throws Exception {
		// invokeLater, not invokeAndWait: a click that opens a modal dialog would block inside
		// this runnable, and waiting on it would hang the test thread.
		SwingUtilities.invokeLater(() -> {
			b.doClick(0);
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false,
					MouseEvent.BUTTON1));
		});
		// The empty task returns once the click has been handled or a modal dialog is showing,
		// since the modal loop keeps running queued events.
		edt(() -> {
		});
	}

	/** Waits for the message dialog, closes it and returns its message. */
	private static String dialog() throws Exception {
		// Polls for up to 100 × 50 ms, about five seconds, before giving up.
		for (int i = 0; i < 100; i++) {
			JDialog d = showing(JDialog.class);
			if (d != null) {
				String message = String.valueOf(all(d, JOptionPane.class).get(0).getMessage());
				edt(d::dispose);
				// Lets the click that opened the dialog finish its handler before the test goes
				// on.
				edt(() -> {
				});
				return message;
			}
			Thread.sleep(50);
		}
		// fail never returns normally; its generic return type only satisfies the compiler.
		return fail("no dialog");
	}

	private static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	private static void type(Container c, int index, String text) throws Exception {
		edt(() -> field(c, index).setText(text));
	}

	private static JTextField field(Container c, int index) {
		return all(c, JTextField.class).get(index);
	}

	private static String output(Container c, int index) {
		return all(c, JTextArea.class).get(index).getText();
	}

	private static JButton button(Container c, String text) {
		return all(c, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	private static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			// Depth-first order; the indexes given to field and output follow it.
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}
}
