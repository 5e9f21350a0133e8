/*
 * Shows a one-round rock-paper-scissors window against a random computer choice and reports the
 * outcome to the Ex1 frame that opened it. The play button marks the round as played on Ex1, sets
 * Ex1's game result to true only on a win, shows the result in a dialog and then disposes the
 * window, so each Ex2 plays once.
 */
package com;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class Ex2 extends JFrame{

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	/**
	 * Static, so the most recently constructed Ex2 sets it for all instances; main passes whatever
	 * value it holds.
	 */
	private static Ex1 order;
	private String[] options = { "剪刀", "石頭", "布" };
	private JLabel resultLabel1;
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Ex2 frame = new Ex2(order);
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public Ex2(Ex1 order) {
		this.order = order;

		// Closing disposes only this window and leaves the order frame running.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 706, 334);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);

		JPanel panel = new JPanel();
		panel.setBackground(new Color(252, 231, 255));

		panel.setBounds(6, 6, 694, 293);
		contentPane.add(panel);
		panel.setLayout(null);

		resultLabel1 = new JLabel("");

		resultLabel1.setBackground(new Color(252, 231, 255));
		resultLabel1.setFont(new Font("Lucida Grande", Font.PLAIN, 30));
		resultLabel1.setBounds(87, 178, 325, 81);
		panel.add(resultLabel1);

		JComboBox comboBox = new JComboBox();
		comboBox.setBounds(87, 110, 282, 44);
		panel.add(comboBox);
		comboBox.setFont(new Font("Lucida Grande", Font.PLAIN, 21));
		comboBox.setModel(new DefaultComboBoxModel(options));

		JLabel lblNewLabel_1 = new JLabel("貴賓請選擇");
		lblNewLabel_1.setFont(new Font("Lucida Grande", Font.PLAIN, 25));
		lblNewLabel_1.setBounds(101, 50, 256, 36);
		panel.add(lblNewLabel_1);

		JButton playButton = new JButton("跟老板猜拳");
		playButton.setFont(new Font("Lucida Grande", Font.PLAIN, 30));
		playButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String userChoice = (String) comboBox.getSelectedItem();
				// Random.nextInt(3) picks index 0, 1 or 2 with equal chance.
				String computerChoice = options[new Random().nextInt(options.length)];

				String result = determineWinner(userChoice, computerChoice);
				resultLabel1.setText("老板出" + computerChoice + " - " + result);

				// 設定猜拳遊戲結果
				order.setHasPlayedRockPaperScissors(true);
				// determineWinner returns string literals, and identical literals are interned, so
				// this reference comparison matches on a win; a loss or a tie leaves Ex1's game
				// result unchanged.
				if (result == "你贏了！") {
					order.setGameResult(true);
				}
				JOptionPane.showMessageDialog(order, userChoice + "(你)ｖｓ" + computerChoice + " - " + result);

				dispose();
			}
		});
		playButton.setBounds(394, 107, 244, 44);
		panel.add(playButton);
	}

	/**
	 * Matching choices tie; otherwise the user wins with scissors over paper, rock over scissors
	 * or paper over rock, and every other pair loses, e.g. 石頭 against 布 falls through to a loss.
	 */
	private String determineWinner(String userChoice, String computerChoice) {
		if (userChoice.equals(computerChoice)) {
			return "平手！";
		} else if (userChoice.equals("剪刀") && computerChoice.equals("布")
				|| userChoice.equals("石頭") && computerChoice.equals("剪刀")
				|| userChoice.equals("布") && computerChoice.equals("石頭")) {
			return "你贏了！";
		} else {
			return "你輸了！";
		}
	}
}
