/*
 * Builds a fruit-ordering window with two panels. The left panel collects a customer name and
 * three box quantities and shows the order summary. The right panel takes a cash payment and shows
 * the change, broken into coins and notes. Pressing the add-order button creates an Order from the
 * fields, and the change, discount and print steps all read that Order or the summary text it
 * produced, so adding the order must come first. A rock-paper-scissors window (Ex2) reports back
 * through two setters, and the flags it sets decide whether the getSum50 total is used in place of
 * getSum.
 */
package com;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

public class Ex1 extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private JTextField name;
	private JTextField shaddock;
	private JTextField cherry;
	private JTextField change;
	/**
	 * Set by the add-order click and null until the first valid order; the change and discount
	 * buttons read it.
	 */
	Order o = null;
	private JFrame frame;
	/**
	 * Shared by the clock label and the timestamp written into each order summary.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
	private JLabel time2;
	/**
	 * Holds the latest clock tick, so an order summary is stamped with the last tick before the
	 * click.
	 */
	private String timeString;
	/**
	 * Static, so every instance shares it; main passes its current value to the constructor, and
	 * each constructor overwrites it.
	 */
	private static String Username;
	private JTextField account;
	/**
	 * Set by Ex2 once a round is played and cleared only by the clear button; while it is true,
	 * the game button refuses to open another round.
	 */
	private boolean hasPlayedRockPaperScissors = false;
	/**
	 * Becomes true only when Ex2 reports a win; it switches both the order text and the change
	 * calculation to getSum50.
	 */
	private boolean gameResult = false;

	/**
	 * Creates the frame on the Swing event thread, passing the static Username as it stands at
	 * launch.
	 */
	public static void main(String[] args) throws Exception {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Ex1 frame = new Ex1(Username);
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * The timer calls this every second, and the constructor calls it once at the end so the label
	 * has text before the first tick.
	 */
	private void updateTime() {
		Date now = new Date();
		timeString = dateFormat.format(now);
		time2.setText(timeString);
	}

	/**
	 * This setter and setGameResult are the callbacks Ex2 uses after a round.
	 */
	public void setHasPlayedRockPaperScissors(boolean hasPlayed) {
		hasPlayedRockPaperScissors = hasPlayed;
	}

	public void setGameResult(boolean gameResult) {
		this.gameResult = gameResult;
	}

	/**
	 * Every component is placed with absolute bounds on null layouts, so positions and sizes must
	 * be changed by hand; the account field shows the passed user name and cannot be edited.
	 */
	public Ex1(String Username) {
		this.Username = Username;
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 1049, 781);
		contentPane = new JPanel();
		contentPane.setBackground(new Color(219, 13, 189));
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);

		JPanel panel = new JPanel();
		panel.setToolTipText("");
		panel.setBackground(new Color(255, 197, 235));
		panel.setBounds(6, 6, 541, 741);
		contentPane.add(panel);
		panel.setLayout(null);

		JLabel lblA1 = new JLabel("姓名");
		lblA1.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		lblA1.setBounds(10, 126, 281, 38);
		panel.add(lblA1);

		name = new JTextField();
		name.setHorizontalAlignment(SwingConstants.RIGHT);
		name.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		name.setBounds(247, 120, 170, 44);
		panel.add(name);
		name.setColumns(10);

		JLabel lblA = new JLabel("青森蘋果(250元/箱)");
		lblA.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		lblA.setBounds(10, 176, 281, 29);
		panel.add(lblA);

		JTextField apple = new JTextField();
		apple.setHorizontalAlignment(SwingConstants.RIGHT);

		// The default is a full-width zero; Integer.parseInt accepts it because Character.digit
		// treats Unicode decimal digits as digits, so an untouched field parses as 0.
		apple.setText("０");
		apple.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		apple.setColumns(10);
		apple.setBounds(247, 167, 170, 44);
		panel.add(apple);

		JLabel lblB = new JLabel("麻豆文旦(500元/箱)");
		lblB.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		lblB.setBounds(10, 222, 240, 25);
		panel.add(lblB);

		shaddock = new JTextField();
		shaddock.setHorizontalAlignment(SwingConstants.RIGHT);
		shaddock.setText("０");
		shaddock.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		shaddock.setColumns(10);
		shaddock.setBounds(247, 213, 170, 44);
		panel.add(shaddock);

		JLabel lblC = new JLabel("北極熊櫻桃(1250元/箱)");
		lblC.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		lblC.setBounds(10, 267, 280, 25);
		panel.add(lblC);

		cherry = new JTextField();
		cherry.setHorizontalAlignment(SwingConstants.RIGHT);

		cherry.setText("０");
		cherry.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		cherry.setColumns(10);
		cherry.setBounds(247, 259, 170, 44);
		panel.add(cherry);

		JPanel panel_1 = new JPanel();
		panel_1.setBackground(new Color(255, 197, 235));
		panel_1.setBounds(558, 6, 485, 741);
		contentPane.add(panel_1);
		panel_1.setLayout(null);

		JScrollPane scrollPane_1 = new JScrollPane();
		scrollPane_1.setBounds(32, 225, 448, 375);
		panel_1.add(scrollPane_1);

		JTextArea output2 = new JTextArea();
		scrollPane_1.setViewportView(output2);
		output2.setFont(new Font("Lucida Grande", Font.PLAIN, 20));

		change = new JTextField();
		change.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		change.setBounds(32, 169, 152, 44);
		panel_1.add(change);
		change.setColumns(10);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(10, 391, 445, 209);
		panel.add(scrollPane);

		JTextArea output1 = new JTextArea();
		scrollPane.setViewportView(output1);
		output1.setFont(new Font("Lucida Grande", Font.PLAIN, 20));

		JButton btnNewButton_1 = new JButton("加入訂單");
		btnNewButton_1.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		btnNewButton_1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// 處理加入訂單按鈕的操作
				String Name = name.getText();
				try {
					// Non-numeric text throws NumberFormatException, and the Order constructor may
					// also throw; in either case the error dialog shows and o keeps its previous
					// value.
					int Apple = Integer.parseInt(apple.getText());
					int Shaddock = Integer.parseInt(shaddock.getText());
					int Cherry = Integer.parseInt(cherry.getText());

					o = new Order(Name, Apple, Shaddock, Cherry);
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(null, ex.getMessage(), "輸入錯誤", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// If a win was recorded before the order was added, the discounted line appears at
				// once; otherwise the discount button adds it later.
				if (gameResult) {
					output1.setText("訂單時間：" + timeString + "\n" + o.showTotal() + "\n恭喜　猜拳贏了\n5折後金額:" + o.getSum50());
				} else {
					output1.setText("訂單時間：" + timeString + "\n" + o.showTotal());
				}

			}
		});
		btnNewButton_1.setBounds(23, 341, 130, 38);
		panel.add(btnNewButton_1);

		JLabel lblNewLabel_1 = new JLabel();
		lblNewLabel_1.setFont(new Font("Lucida Grande", Font.PLAIN, 42));
		lblNewLabel_1.setBounds(10, 17, 556, 48);
		panel.add(lblNewLabel_1);
		lblNewLabel_1.setText("歡迎" + Username + "光臨天天吃水果");

		JLabel lblA1_1 = new JLabel("登入帳號");
		lblA1_1.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		lblA1_1.setBounds(10, 76, 281, 38);
		panel.add(lblA1_1);

		account = new JTextField();
		account.setEnabled(false);
		account.setEditable(false);
		account.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		account.setColumns(10);
		account.setBounds(247, 70, 170, 44);
		panel.add(account);
		account.setText(Username);

		JButton game = new JButton("猜拳遊戲");
		game.setBounds(183, 341, 130, 38);
		panel.add(game);
		game.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Allows one round per order: after Ex2 reports a play, further clicks only show a
				// notice until the clear button resets the flag.
				if (!hasPlayedRockPaperScissors) {
					// 如果尚未玩過猜拳遊戲，才創建新的 Ex2 frame
					Ex2 ex2 = new Ex2(Ex1.this);
					ex2.setVisible(true);
				} else {
					// 顯示訊息
					JOptionPane.showMessageDialog(Ex1.this, "您已經玩過猜拳遊戲，無法再次進行。");
				}
			}
		});
		game.setFont(new Font("Lucida Grande", Font.PLAIN, 20));

		JButton gamewin = new JButton("領取遊戲折扣");
		gamewin.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Does nothing without a recorded win; with one, it rewrites the left summary to
				// include the getSum50 amount that the change button then uses.
				if (gameResult) {
					output1.setText("訂單時間：" + timeString + "\n" + o.showTotal() + "\n恭喜　猜拳贏了\n5折後金額:" + o.getSum50());
				}
			}
		});
		gamewin.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		gamewin.setBounds(350, 341, 130, 38);
		panel.add(gamewin);

		JLabel lbln = new JLabel("參加猜拳遊戲，猜贏老板，可領取驚喜折扣\n");
		lbln.setBounds(20, 612, 708, 59);
		panel.add(lbln);
		lbln.setFont(new Font("Lucida Grande", Font.PLAIN, 20));

		JLabel lbln_1 = new JLabel("一個訂單限參加一次");
		lbln_1.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		lbln_1.setBounds(20, 663, 708, 59);
		panel.add(lbln_1);

		JButton btnNewButton_2 = new JButton("找零");
		btnNewButton_2.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		btnNewButton_2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					String txt = change.getText().trim();

					// An empty or blank payment gets its own message before any parsing happens.
					if (txt.isEmpty()) {
						throw new Exception("請輸入付款金額！");
					}
					int Change = Integer.parseInt(change.getText());
					// Both differences are computed, but only the one that matches gameResult is
					// checked and printed.
					int result = Change - o.getSum();
					int result50 = Change - o.getSum50();
					// Rejects underpayment of whichever total applies, getSum50 after a win and
					// getSum otherwise; an exact payment gives zero change.
					if (gameResult ? result50 < 0 : result < 0) {
						throw new Exception("付現金額要大於訂單金額");
					}
					if (gameResult) {
						// Splits the change into ones (result % 10), tens ((result / 10) % 10) and
						// hundreds (result / 100); for example, 1375 gives 5, 7 and 13. The right
						// output starts with a copy of the left summary.
						output2.setText(output1.getText() + "\n付現金額：" + Change + "\n找零金額：" + result50 + "\n找1元幾個：\t"
								+ result50 % 10 + "\n找10元幾個：\t" + (result50 / 10) % 10 + "\n找100元幾張：\t"
								+ result50 / 100);
					}

					else {
						output2.setText(
								output1.getText() + "\n付現金額：" + Change + "\n找零金額：" + result + "\n找1元幾個：\t" + result % 10
										+ "\n找10元幾個：\t" + (result / 10) % 10 + "\n找100元幾張：\t" + result / 100);
					}
				} catch (Exception e1) {
					// Parse errors and the two explicit checks all end in this dialog.
					JOptionPane.showMessageDialog(null, e1.getMessage());
				}
			}
		});
		btnNewButton_2.setBounds(276, 172, 130, 38);
		panel_1.add(btnNewButton_2);

		JLabel lblNewLabel = new JLabel("請輸入付現金額");
		lblNewLabel.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		lblNewLabel.setBounds(32, 131, 140, 25);
		panel_1.add(lblNewLabel);
		time2 = new JLabel("");
		time2.setFont(new Font("Lucida Grande", Font.PLAIN, 14));
		time2.setBounds(295, 22, 198, 25);
		panel_1.add(time2);

		JButton btnNewButton_1_3 = new JButton("離　開");
		btnNewButton_1_3.setBounds(350, 631, 130, 38);
		panel_1.add(btnNewButton_1_3);
		btnNewButton_1_3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				frame = new JFrame();
				// Only YES ends the process; NO or closing the dialog leaves the window open.
				if (JOptionPane.showConfirmDialog(frame, "是否要離開？", "天天吃水果", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
					System.exit(0);
			}

		});
		btnNewButton_1_3.setFont(new Font("Lucida Grande", Font.PLAIN, 20));

		JButton btnNewButton_1_2 = new JButton("列　印");
		btnNewButton_1_2.setBounds(193, 631, 130, 38);
		panel_1.add(btnNewButton_1_2);
		btnNewButton_1_2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// JTextComponent.print shows a print dialog and prints the receipt area; a
					// printing failure is only written to standard error.
					output2.print();
				}

				catch (PrinterException e1) {
					System.err.format("No Printer Found", e1.getMessage());
				}

			}
		});
		btnNewButton_1_2.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		JButton btnNewButton_1_1 = new JButton("清　除");
		btnNewButton_1_1.setBounds(32, 631, 130, 38);
		panel_1.add(btnNewButton_1_1);
		btnNewButton_1_1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Restores every input to its starting value, including the full-width zeros, and
				// empties both outputs; o keeps the last order.
				name.setText("");
				apple.setText("０");
				shaddock.setText("０");
				cherry.setText("０");
				change.setText("");
				output1.setText("");
				output2.setText("");

				// 将猜拳遊戲結果設定為尚未進行
				hasPlayedRockPaperScissors = false;
				// Resetting both game flags lets the next order play one round again.
				gameResult = false;
			}
		});
		btnNewButton_1_1.setFont(new Font("Lucida Grande", Font.PLAIN, 20));

		// The Swing Timer fires on the event thread every 1000 ms, so updateTime can change the
		// label directly.
		Timer timer = new Timer(1000, e -> updateTime());
		timer.start();
		updateTime();

	}
}
